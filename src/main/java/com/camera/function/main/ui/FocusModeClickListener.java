/*
 * Marks the 2x zoom button as selected, giving it the selected image and background while the 1x
 * and 3x buttons get plain images, then sets the engine zoom to 15. With no engine, only the
 * buttons change.
 */
package com.camera.function.main.ui;

import android.view.View;

import camera.engine.CameraEngine;

import com.camera.sketch.camera.pencil.R;

class FocusModeClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    FocusModeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.rearZoom1xButton.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        // Resource 0 removes the background.
        this.activity.rearZoom1xButton.setBackgroundResource(0);
        this.activity.rearZoom2xButton.setImageResource(R.drawable.ic_rear_camera_faous_2x_select);
        this.activity.rearZoom2xButton.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        this.activity.rearZoom3xButton.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        this.activity.rearZoom3xButton.setBackgroundResource(0);
        CameraEngine engine = this.activity.cameraController2.getCameraController();
        if (engine != null) {
            engine.setZoom(15);
        }

    }
}
