package com.camera.function.main.ui;

import camera.engine.CameraEngine;

// Applies the activity's flash mode to the camera when the controller accepts it.
class ApplyPendingFocusRunnable implements Runnable {
    /**
     * Does nothing if the controller is missing or setFocusValue2 returns false.
     */
    final CameraMainActivity activity;
    ApplyPendingFocusRunnable(CameraMainActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        if (activity.cameraController2 != null && activity.cameraController2.setFocusValue2(activity.flashMode)) {
            // The flash mode also needs a non-null capabilities object.
            CameraEngine cameraControl = activity.cameraController2.getCameraCapabilities();
            if (cameraControl != null) {
                cameraControl.setFlashMode(activity.flashMode);
            }
        }
    }
}
