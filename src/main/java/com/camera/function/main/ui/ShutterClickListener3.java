/*
 * Routes a floating shutter button press to onCaptureClicked in indicator mode 3, and to
 * onShutterClick in every other mode.
 */
package com.camera.function.main.ui;

import com.camera.function.main.indicator.IndicatorState;

class ShutterClickListener3 implements FloatingCameraButton.OnFloatingCBClickListener {
    final CameraMainActivity activity;

    ShutterClickListener3(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFloatingClick() {
        if (IndicatorState.getCurrentMode() == 3) {
            activity.onCaptureClicked();
        } else {
            activity.onShutterClick();
        }
    }
}
