/*
 * Runnable handed to the main handler so the capture overlay can be hidden later; it reaches the
 * overlay through the handler's activity.
 */
package com.camera.function.main.ui;

import android.view.View;

class HideWcRunnable implements Runnable {
    final CameraMainHandler owner;

    HideWcRunnable(CameraMainHandler owner) {
        this.owner = owner;
    }

    /**
     * Hides the capture overlay; captureOverlay must be non-null when this runs.
     */
    @Override
    public void run() {
        this.owner.activity.captureOverlay.setVisibility(View.GONE);
    }
}
