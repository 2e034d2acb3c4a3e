/*
 * Updates the main camera screen in one pass. It shows the capture overlay while capturing,
 * cancels record timers and resets the progress bar. When a camera controller exists it also
 * refreshes the render and re-enables the more button.
 */
package com.camera.function.main.ui;

import android.view.View;

class UpdateMainUiRunnable implements Runnable {
    final CameraMainActivity activity;

    UpdateMainUiRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isCapturing() && activity.captureOverlay != null) {
            activity.captureOverlay.setVisibility(View.VISIBLE);
        }
        activity.cancelRecordTimers();
        activity.resetProgressBar();
        if (activity.cameraController2 != null) {
            activity.cameraController2.refreshRender();
            activity.enableMoreButton();
        }
    }
}
