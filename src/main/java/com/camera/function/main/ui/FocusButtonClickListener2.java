/*
 * Selects 1x zoom for the front camera. It highlights the 1x button, clears the 2x button's
 * highlight and background, and sets the engine zoom to 0.
 */
package com.camera.function.main.ui;

import android.view.View;

import camera.engine.CameraEngine;

import com.camera.sketch.camera.pencil.R;

/**
 * 对焦按钮点击监听器
 */
class FocusButtonClickListener2 implements View.OnClickListener {
    final CameraMainActivity activity;

    FocusButtonClickListener2(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.frontZoom1xButton.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        activity.frontZoom1xButton.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        activity.frontZoom2xButton.setImageResource(R.drawable.ic_front_camera_faous_2x);
        // Resource id 0 removes the background instead of setting one.
        activity.frontZoom2xButton.setBackgroundResource(0);
        CameraEngine engine = activity.cameraController2.getCameraController();
        // With no engine only the buttons change, and the zoom stays where it was.
        if (engine != null) {
            engine.setZoom(0);
        }
    }
}
