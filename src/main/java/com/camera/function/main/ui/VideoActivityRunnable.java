/*
 * Wraps the video activity's preparePlayer call in a Runnable so it can be posted and run later.
 */
package com.camera.function.main.ui;

class VideoActivityRunnable implements Runnable {

    private final CameraShowVideoActivity activity;

    VideoActivityRunnable(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.preparePlayer();
    }
}
