/*
 * Runs the activity's share-app lookup, catching and printing any exception so that a failure does
 * not leave run().
 */
package com.camera.function.main.ui;

/**
 * 查询可分享应用的Runnable
 */
class ShowPictureRunnable implements Runnable {
    final CameraShowPictureActivity activity;

    ShowPictureRunnable(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.queryShareApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
