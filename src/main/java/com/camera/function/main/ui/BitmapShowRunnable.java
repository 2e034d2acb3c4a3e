/*
 * Runs on the UI thread with a frame read back by CaptureRunnable. It shows the blur container and
 * plays the blur transition over that frame, then stops the camera and its preview and switches
 * camera with a CaptureCallback that refers back to this runnable.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;
import android.view.View;

class BitmapShowRunnable implements Runnable {
    final Bitmap bitmap;
    final CaptureRunnable owner;

    BitmapShowRunnable(CaptureRunnable captureRunnable, Bitmap bitmap) {
        this.owner = captureRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.owner.activity.blurContainer.setVisibility(View.VISIBLE);
        // Modes 0, 1 and 2 all get the same 180 transition; any other mode skips the transition
        // but still stops the preview and switches camera.
        if (this.owner.mode == 1 || this.owner.mode == 0) {
            this.owner.activity.playBlurTransition(this.bitmap, 180.0f);
        } else if (this.owner.mode == 2) {
            this.owner.activity.playBlurTransition(this.bitmap, 180.0f);
        }
        this.owner.activity.glRender.stopCamera();
        this.owner.activity.cameraController2.getCameraController().stopPreview();
        this.owner.activity.glRender.switchCamera(new CaptureCallback(this));
    }
}
