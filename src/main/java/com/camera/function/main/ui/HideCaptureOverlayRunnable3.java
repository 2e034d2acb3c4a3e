/*
 * Hides the activity's capture overlay. GONE also removes it from layout, unlike INVISIBLE.
 */
package com.camera.function.main.ui;

import android.view.View;

/**
 * 隐藏捕获覆盖层Runnable3
 */
class HideCaptureOverlayRunnable3 implements Runnable {
    final CameraMainActivity activity;

    HideCaptureOverlayRunnable3(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.captureOverlay.setVisibility(View.GONE);
    }
}
