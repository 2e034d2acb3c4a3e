/*
 * Starts recording from the shutter: sets isRecordingVideo, presses the shutter and updates the
 * video time layout. It then shows the capture progress view and scales it up over 350 ms. Message
 * 275 goes to captureHandler after the same 350 ms.
 */
package com.camera.function.main.ui;

import android.view.View;

class ScaleAnimationTask implements Runnable {
    final ShutterTouchListener holder;

    ScaleAnimationTask(ShutterTouchListener shutterTouchListener) {
        this.holder = shutterTouchListener;
    }

    @Override
    public void run() {
        holder.activity.isRecordingVideo = true;
        holder.activity.cameraController2.onShutterPressed();
        holder.activity.cameraControl.updateVideoTimeLayout();
        holder.activity.captureProgress.setVisibility(View.VISIBLE);
        // Only screen ratios strictly between 1.8 and 1.9 get a scale of 1.3. Others get 1.2, so
        // 1.85 gives 1.3 and 2.0 gives 1.2.
        if (CameraMainActivity.screenRatio > 1.8d && CameraMainActivity.screenRatio < 1.9d) {
            holder.activity.captureProgress.animate().scaleX(1.3f).scaleY(1.3f).setDuration(350).start();
        } else {
            holder.activity.captureProgress.animate().scaleX(1.2f).scaleY(1.2f).setDuration(350).start();
        }
        holder.activity.captureHandler.sendEmptyMessageDelayed(275, 350);
    }
}
