/*
 * Posted by the shutter listener when the flagI stop falls outside the 1.2 to 10 second window. It
 * runs the same stop steps as the immediate path: the overlay is shown while capturing, timers are
 * cancelled, the progress bar is reset and the shutter is released.
 */
package com.camera.function.main.ui;

import android.view.View;

// Stops a video recording that was ended before its minimum length.
class RecordStopRunnable implements Runnable {
    final ShutterClickListener owner;
    RecordStopRunnable(ShutterClickListener ub) { owner = ub; }
    @Override
    public void run() {
        if (owner.activity.isCapturing() && owner.activity.captureOverlay != null) {
            owner.activity.captureOverlay.setVisibility(View.VISIBLE);
        }
        owner.activity.cancelRecordTimers();
        owner.activity.resetProgressBar();
        // The shutter is released and the more button re-enabled only when the controller exists.
        if (owner.activity.cameraController2 != null) {
            owner.activity.cameraController2.onShutterReleased();
            owner.activity.enableMoreButton();
        }
    }
}
