/*
 * Handles the 1x zoom button. It marks 1x as chosen by swapping the images and backgrounds of all
 * three zoom buttons, then sets the camera zoom back to level 0.
 */
package com.camera.function.main.ui;

import android.view.View;

import camera.engine.CameraEngine;

import com.camera.sketch.camera.pencil.R;

// Selects the 1x rear zoom button and resets the zoom.
class FocusRingClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    FocusRingClickListener(CameraMainActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        activity.rearZoom1xButton.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        activity.rearZoom1xButton.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        activity.rearZoom2xButton.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        // A background resource of 0 removes the highlight from the 2x and 3x buttons.
        activity.rearZoom2xButton.setBackgroundResource(0);
        activity.rearZoom3xButton.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        activity.rearZoom3xButton.setBackgroundResource(0);
        CameraEngine zoom = activity.cameraController2.getCameraController();
        // The zoom is reset only when an engine is returned; otherwise only the button images
        // change.
        if (zoom != null) {
            zoom.setZoom(0);
        }
    }
}
