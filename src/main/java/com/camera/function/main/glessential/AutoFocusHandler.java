/*
 * Forwards each camera autofocus result to the preview controller's focus state, always passing
 * false as the second flag.
 */
package com.camera.function.main.glessential;

import android.hardware.Camera;

class AutoFocusHandler implements Camera.AutoFocusCallback {
    final CameraPreviewController view;

    AutoFocusHandler(CameraPreviewController view) {
        this.view = view;
    }

    @Override
    public void onAutoFocus(boolean successful, Camera camera) {
        this.view.updateFocusState(successful, false);
    }
}
