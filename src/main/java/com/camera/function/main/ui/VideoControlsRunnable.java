/*
 * A Runnable that calls the video activity's preparePlayer when run, doing the same as
 * VideoActivityRunnable.
 */
package com.camera.function.main.ui;

class VideoControlsRunnable implements Runnable {

    private final CameraShowVideoActivity activity;

    VideoControlsRunnable(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.preparePlayer();
    }
}
