package com.camera.function.main.ui;

import android.content.Context;
import android.view.OrientationEventListener;

class OrientationChangeListener extends OrientationEventListener {
    final CameraMainActivity activity;

    OrientationChangeListener(CameraMainActivity cameraMainActivity, Context context) {
        super(context);
        this.activity = cameraMainActivity;
    }

    /**
     * Receives degrees 0–359, or ORIENTATION_UNKNOWN (-1) when the device lies flat, and passes
     * the value on unchanged.
     */
    @Override
    public void onOrientationChanged(int i) {
        this.activity.cameraControl.updateOrientation(i);
    }
}
