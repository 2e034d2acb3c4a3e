/*
 * Sends each orientation reading from the system sensor listener to the picture screen's
 * onOrientationChanged, and passes the sensor rate to the base class.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.view.OrientationEventListener;

class CameraOrientationListener extends OrientationEventListener {

  final CameraShowPictureActivity activity;

  CameraOrientationListener(CameraShowPictureActivity activity, Context context, int rate) {
    super(context, rate);
    this.activity = activity;
  }

  @Override
  public void onOrientationChanged(int orientation) {
    activity.onOrientationChanged(orientation);
  }
}
