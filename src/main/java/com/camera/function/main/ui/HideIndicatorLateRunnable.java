package com.camera.function.main.ui;

import android.view.View;

// Hides the capture overlay; posted 750ms after init when the rear camera is not the default.
class HideIndicatorLateRunnable implements Runnable {
    /**
     * Posted only by CameraInitRunnable after it checks captureOverlay for null.
     */
    final CameraInitRunnable owner;
    HideIndicatorLateRunnable(CameraInitRunnable tc) { owner = tc; }
    @Override
    public void run() {
        owner.activity.captureOverlay.setVisibility(View.GONE);
    }
}
