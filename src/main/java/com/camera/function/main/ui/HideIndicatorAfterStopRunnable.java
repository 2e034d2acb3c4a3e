package com.camera.function.main.ui;

import android.view.View;

// Hides the capture overlay 200ms after a recording was stopped.
class HideIndicatorAfterStopRunnable implements Runnable {
    /**
     * Posted only when captureOverlay was non-null at the time of posting.
     */
    final ShutterClickListener owner;
    HideIndicatorAfterStopRunnable(ShutterClickListener ub) { owner = ub; }
    @Override
    public void run() {
        owner.activity.captureOverlay.setVisibility(View.GONE);
    }
}
