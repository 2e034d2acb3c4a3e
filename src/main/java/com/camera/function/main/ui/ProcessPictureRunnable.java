package com.camera.function.main.ui;

import android.graphics.Bitmap;

class ProcessPictureRunnable implements Runnable {
    final CameraMainActivity activity;

    ProcessPictureRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Order matters here. The frame is read and filtered before finishCapture is called, and only
     * then is the result passed to delayedShutter.
     */
    @Override
    public void run() {
        this.activity.glRender.prepareCapture();
        Bitmap temp = this.activity.glRender.getFrameBitmap();
        Bitmap result = this.activity.glRender.applyFilter(temp);
        this.activity.cameraController2.getCameraEngine().finishCapture();
        this.activity.delayedShutter.onPictureReady(result);
    }
}
