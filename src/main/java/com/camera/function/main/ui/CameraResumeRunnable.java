/*
 * Restores the camera screen after a resume. It refreshes the preview size, resets controls and
 * hides the blur cover, then restores the camera mode and tracks pro mode across front and rear
 * switches. It briefly hides the tilt-shift overlays, reapplies flash and schedules
 * UpdateProModeRunnable. Each step reaches the activity through a chain of parent links.
 */
package com.camera.function.main.ui;

import android.view.View;

import camera.engine.CameraEngine;

/**
 * 相机恢复Runnable
 */
class CameraResumeRunnable implements Runnable {
    final ElapsedCheckRunnable parent;

    CameraResumeRunnable(ElapsedCheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Four parent hops from the ElapsedCheckRunnable lead to the owner that holds the
        // activity. A null engine skips only the preview-size notice.
        CameraEngine engine = parent.parent.parent.parent.owner.activity.cameraController2.getCameraController();
        if (engine != null) {
            engine.notifyPreviewSize();
        }
        
        parent.parent.parent.parent.owner.activity.cameraControl.reset();
        parent.parent.parent.parent.owner.activity.blurContainer.setVisibility(View.GONE);
        
        if (!parent.parent.parent.parent.owner.activity.isProModeVisible()) {
            parent.parent.parent.parent.owner.activity.refreshCameraMode();
        }
        
        // With no renderer the front/rear pro-mode tracking is skipped, and pendingProMode keeps
        // its last value.
        if (parent.parent.parent.parent.owner.activity.glRender != null) {
            if (parent.parent.parent.parent.owner.activity.glRender.isFrontCamera()) {
                if (parent.parent.parent.parent.owner.activity.isProModeActive()) {
                    parent.parent.parent.parent.owner.activity.resetCameraControls();
                    // pendingProMode becomes true only after a front-camera resume in pro mode.
                    // A later rear-camera resume then calls enterFoodMode.
                    parent.parent.parent.parent.owner.activity.pendingProMode = true;
                } else {
                    parent.parent.parent.parent.owner.activity.pendingProMode = false;
                }
            } else {
                if (parent.parent.parent.parent.owner.activity.pendingProMode) {
                    parent.parent.parent.parent.owner.activity.enterFoodMode();
                }
            }
        }
        
        // The controller is checked here because the hide call runs at once; the delayed runnable
        // checks it again when it runs.
        if (parent.parent.parent.parent.owner.activity.isTiltShiftOn() && parent.parent.parent.parent.owner.activity.cameraController2 != null) {
            // Hides the tilt-shift circle now and shows it again 200 ms later in DelayedToggleRunnable.
            parent.parent.parent.parent.owner.activity.cameraController2.setFocusCircleVisible(false);
            parent.parent.parent.parent.owner.activity.getWindow().getDecorView().postDelayed(new DelayedToggleRunnable(this), 200L);
        }
        
        if (parent.parent.parent.parent.owner.activity.isTiltLineShift() && parent.parent.parent.parent.owner.activity.cameraController2 != null) {
            // Hides the tilt-shift line now and shows it again 200 ms later through
            // DelayedEnableRunnable.
            parent.parent.parent.parent.owner.activity.cameraController2.setLineOverlayVisible(false);
            parent.parent.parent.parent.owner.activity.getWindow().getDecorView().postDelayed(new DelayedEnableRunnable(this), 200L);
        }
        
        parent.parent.parent.parent.owner.activity.applyCameraFlash();
        // Posted last with the same 200 ms delay on the same view, so it runs after any overlay
        // re-show posted above.
        parent.parent.parent.parent.owner.activity.getWindow().getDecorView().postDelayed(new UpdateProModeRunnable(this), 200L);
    }
}
