/*
 * Posted 50ms after a video-mode shutter tap when isCapturing is true. It sets isRecordingVideo,
 * calls onShutterPressed, refreshes the timer layout and grows the progress ring.
 */
package com.camera.function.main.ui;

import android.view.View;

// Starts video recording and grows the capture progress ring.
class RecordStartRunnable implements Runnable {
    final ShutterClickListener owner;
    RecordStartRunnable(ShutterClickListener ub) { owner = ub; }
    @Override
    public void run() {
        owner.activity.isRecordingVideo = true;
        owner.activity.cameraController2.onShutterPressed();
        owner.activity.cameraControl.updateVideoTimeLayout();
        owner.activity.captureProgress.setVisibility(View.VISIBLE);
        // The bounds are strict, so a ratio of 1.85 gets 1.3x while 1.8, 1.9 or 2.0 get 1.2x.
        if (CameraMainActivity.screenRatio > 1.8 && CameraMainActivity.screenRatio < 1.9) {
            owner.activity.captureProgress.animate().scaleX(1.3f).scaleY(1.3f).setDuration(350).start();
        } else {
            owner.activity.captureProgress.animate().scaleX(1.2f).scaleY(1.2f).setDuration(350).start();
        }
        // Message 275 is timed to match the 350ms grow animation; the shutter listener's stop path
        // removes it.
        owner.activity.captureHandler.sendEmptyMessageDelayed(275, 350);
    }
}
