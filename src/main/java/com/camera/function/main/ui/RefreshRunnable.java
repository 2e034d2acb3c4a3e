/*
 * Calls animatePanelsIn on the activity, reached through the CaptureFrameRunnable,
 * CaptureTimerTask and IndexController chain; it is posted to the UI thread.
 */
package com.camera.function.main.ui;

class RefreshRunnable implements Runnable {
    final CaptureFrameRunnable owner;

    RefreshRunnable(CaptureFrameRunnable captureFrameRunnable) {
        this.owner = captureFrameRunnable;
    }

    @Override
    public void run() {
        owner.owner.owner.activity.animatePanelsIn();
    }
}
