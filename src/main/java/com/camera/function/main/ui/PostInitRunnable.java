/*
 * Tidies the capture screen: it shows the overlay again if a capture is still running, cancels
 * record timers, and resets the progress bar. When a controller exists, it also refreshes
 * rendering and enables the more button.
 */
package com.camera.function.main.ui;

import android.view.View;

class PostInitRunnable implements Runnable {

  final CameraMainActivity activity;

  PostInitRunnable(CameraMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Both checks are needed; the overlay is shown only if the view exists and a capture is
    // running.
    if (activity.isCapturing() && activity.captureOverlay != null) {
            activity.captureOverlay.setVisibility(View.VISIBLE);
        }
    activity.cancelRecordTimers();
    activity.resetProgressBar();

    if (activity.cameraController2 != null) {
      activity.cameraController2.refreshRender();

            activity.enableMoreButton();
    }
  }
}
