/*
 * Calls detectInstalledShareApps on the video screen when run, so the check can be deferred by
 * posting it.
 */
package com.camera.function.main.ui;

// Checks which share apps are installed.
class ShowVideoDelayedRunnable implements Runnable {
    final CameraShowVideoActivity activity;
    ShowVideoDelayedRunnable(CameraShowVideoActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        activity.detectInstalledShareApps();
    }
}
