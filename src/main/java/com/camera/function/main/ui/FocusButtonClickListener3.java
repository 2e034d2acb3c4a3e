/*
 * Selects the 2x front-camera zoom button. It swaps the 1x and 2x icons and backgrounds so only
 * the 2x button looks active, then sets zoom value 15 on the camera engine when one is available.
 */
package com.camera.function.main.ui;

import android.view.View;

import camera.engine.CameraEngine;

import com.camera.sketch.camera.pencil.R;

class FocusButtonClickListener3 implements View.OnClickListener {
    final CameraMainActivity activity;

    FocusButtonClickListener3(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    public void onClick(View v) {
        this.activity.frontZoom1xButton.setImageResource(R.drawable.ic_front_camera_faous_1x);
        this.activity.frontZoom1xButton.setBackgroundResource(0);
        this.activity.frontZoom2xButton.setImageResource(R.drawable.ic_front_camera_faous_2x_select);
        this.activity.frontZoom2xButton.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        CameraEngine mCameraEngine = this.activity.cameraController2.getCameraController();
        // When getCameraController returns null, only the button images change and no zoom is
        // applied.
        if (mCameraEngine != null) {
            mCameraEngine.setZoom(15);
        }
    }
}
