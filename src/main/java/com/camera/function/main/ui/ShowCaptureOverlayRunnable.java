/*
 * Sets the capture overlay of the outer runnable's activity to full opacity and makes it visible.
 * Alpha is set back to 1 so an earlier fade cannot leave the overlay invisible.
 */
package com.camera.function.main.ui;

import android.view.View;

class ShowCaptureOverlayRunnable implements Runnable {

  final CameraInitRunnable2 outer;

  ShowCaptureOverlayRunnable(CameraInitRunnable2 outer) {
    this.outer = outer;
  }

  @Override
  public void run() {

    outer.activity.captureOverlay.setAlpha(1f);
      outer.activity.captureOverlay.setVisibility(View.VISIBLE);
  }
}
