package com.camera.function.main.ui;

import android.view.View;

// Hides the capture overlay; posted 250ms after init when the rear camera is the default.
class HideIndicatorEarlyRunnable implements Runnable {
    /**
     * Posted only by CameraInitRunnable, which checks captureOverlay for null before posting.
     */
    final CameraInitRunnable owner;
    HideIndicatorEarlyRunnable(CameraInitRunnable tc) { owner = tc; }
    @Override
    public void run() {
        owner.activity.captureOverlay.setVisibility(View.GONE);
    }
}
