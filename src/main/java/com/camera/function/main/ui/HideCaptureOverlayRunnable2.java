/*
 * Runnable that sets the main activity's capture overlay to GONE, so the overlay stops taking
 * layout space.
 */
package com.camera.function.main.ui;

import android.view.View;

class HideCaptureOverlayRunnable2 implements Runnable {

  final CameraMainActivity activity;

  HideCaptureOverlayRunnable2(CameraMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.captureOverlay.setVisibility(View.GONE);
  }
}
