package com.camera.function.main.ui;

import android.view.View;

/**
 * Ends a capture. It shows the overlay if capturing, clears record timers and progress, then stops
 * preview.
 */
class DelayedRefreshTask implements Runnable {
    final ShutterTouchListener holder;

    DelayedRefreshTask(ShutterTouchListener shutterTouchListener) {
        this.holder = shutterTouchListener;
    }

    @Override
    public void run() {
        if (holder.activity.isCapturing() && holder.activity.captureOverlay != null) {
            holder.activity.captureOverlay.setVisibility(View.VISIBLE);
        }
        holder.activity.cancelRecordTimers();
        holder.activity.resetProgressBar();
        // Without cameraController2, timers and progress are still reset, but preview is not
        // stopped and resetCaptureState is not called.
        if (holder.activity.cameraController2 != null) {
            holder.activity.cameraController2.getCameraController().stopPreview();
            holder.activity.resetCaptureState();
        }
    }
}
