package com.camera.function.main.ui;

import camera.engine.CameraEngine;

class AutoExposureApplyTask implements Runnable {
    final CameraMainActivity activity;

    AutoExposureApplyTask(CameraMainActivity cameraMainActivity2) {
        this.activity = cameraMainActivity2;
    }

    @Override
    public void run() {
        // The flash mode reaches the engine only when the controller supports it for it and an
        // engine exists.
        if (activity.cameraController2 != null && activity.cameraController2.isAutoFocusValueSupported(activity.flashMode)) {
            CameraEngine cameraEngine = activity.cameraController2.getCameraController();
            if (cameraEngine != null) {
                cameraEngine.setFlashMode(activity.flashMode);
            }
        }
    }
}
