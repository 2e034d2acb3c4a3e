package com.camera.function.main.glessential;

import camera.engine.CameraEngine;

class ValueChangeListener implements CameraEngine.FocusMoveCallback {
    final CameraPreviewController view;

    ValueChangeListener(CameraPreviewController view) {
        this.view = view;
    }

    @Override
    public void onFocusMove(boolean active) {
        // continuousFocusMoving holds the last focus-moving state. The overlay is told only when that
        // state changes.
        if (active != this.view.continuousFocusMoving) {
            this.view.continuousFocusMoving = active;

            if (this.view.overlayRenderer != null) {
                this.view.overlayRenderer.onContinuousFocusMove(active);
            }
        }
    }
}
