package com.camera.function.main.ui;

import camera.engine.CameraEngine;

// Applies the activity's flash mode to the camera when the controller accepts it.
class ApplyPendingFocusRunnable implements Runnable {
    /**
     * Does nothing if the controller is missing or does not support the flash mode.
     */
    final CameraMainActivity activity;
    ApplyPendingFocusRunnable(CameraMainActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        if (activity.cameraController2 != null && activity.cameraController2.isAutoFocusValueSupported(activity.flashMode)) {
            // The flash mode also needs a non-null capabilities object.
            CameraEngine cameraControl = activity.cameraController2.getCameraController();
            if (cameraControl != null) {
                cameraControl.setFlashMode(activity.flashMode);
            }
        }
    }
}
