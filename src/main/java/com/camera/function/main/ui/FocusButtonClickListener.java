/*
 * Handles a tap on the 3x rear zoom button. It shows 3x as selected with the focus background,
 * clears the icon and background highlight on 1x and 2x, and sets the camera engine's zoom to 30.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.sketch.camera.pencil.R;

import camera.engine.CameraEngine;

class FocusButtonClickListener implements View.OnClickListener {

  final CameraMainActivity activity;

  FocusButtonClickListener(CameraMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    activity.rearZoom1xButton.setImageResource(R.drawable.ic_rear_camera_faous_1x);
    activity.rearZoom1xButton.setBackgroundResource(0);
    activity.rearZoom2xButton.setImageResource(R.drawable.ic_rear_camera_faous_2x);
    activity.rearZoom2xButton.setBackgroundResource(0);
    activity.rearZoom3xButton.setImageResource(R.drawable.ic_rear_camera_faous_3x_select);
    activity.rearZoom3xButton.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);

    CameraEngine cameraEngine = activity.cameraController2.getCameraController();
    // The engine can be null before the camera is ready. In that case only the button images
    // change.
    if (cameraEngine != null) {
      cameraEngine.setZoom(30);
    }
  }
}
