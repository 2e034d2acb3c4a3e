package com.camera.function.main.glessential;

import camera.engine.CameraEngine;

class ValueChangeListener implements CameraEngine.FocusMoveCallback {
    final CameraView view;

    ValueChangeListener(CameraView view) {
        this.view = view;
    }

    @Override
    public void onFocusMove(boolean active) {
        // overlayHidden holds the last focus-moving state. The overlay is told only when that
        // state changes.
        if (active != this.view.overlayHidden) {
            this.view.overlayHidden = active;

            if (this.view.cameraOverlay != null) {
                this.view.cameraOverlay.setFocusMoving(active);
            }
        }
    }
}
