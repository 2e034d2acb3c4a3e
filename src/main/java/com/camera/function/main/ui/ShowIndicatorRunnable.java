/*
 * Starts the recording state. It sets isRecordingVideo, presses the shutter through the
 * controller, resets the controls and shows the capture progress view, which grows over 350 ms. It
 * then sends message 275 to captureHandler after the same 350 ms.
 */
package com.camera.function.main.ui;

import android.view.View;

class ShowIndicatorRunnable implements Runnable {

  final CameraMainActivity activity;

  ShowIndicatorRunnable(CameraMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.isRecordingVideo = true;
    activity.cameraController2.onShutterPressed();
    activity.cameraControl.reset();
    activity.captureProgress.setVisibility(View.VISIBLE);
    float screenRatio = CameraMainActivity.screenRatio;
    // Only screen ratios strictly between 1.8 and 1.9 get a 1.3x scale. For example, a ratio of
    // 2.0 falls outside that range and gets 1.2x.
    if (screenRatio > 1.8 && screenRatio < 1.9) {
      activity.captureProgress
              .animate()
              .scaleX(1.3f)
              .scaleY(1.3f)
              .setDuration(350)
              .start();
    } else {
      activity.captureProgress
              .animate()
              .scaleX(1.2f)
              .scaleY(1.2f)
              .setDuration(350)
              .start();
    }
    // The 350 ms delay matches the scale animation, so the message arrives as the growth ends.
    activity.captureHandler.sendEmptyMessageDelayed(275, 350);
  }
}
