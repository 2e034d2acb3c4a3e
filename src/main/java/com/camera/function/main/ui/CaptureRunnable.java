/*
 * Reads the current rendered frame into a bitmap and flips it. It then posts the bitmap to the UI
 * thread inside a BitmapShowRunnable that carries this runnable's mode and activity.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;

class CaptureRunnable implements Runnable {
    final int mode;
    final CameraMainActivity activity;

    CaptureRunnable(CameraMainActivity cameraMainActivity, int i) {
        this.activity = cameraMainActivity;
        this.mode = i;
    }

    @Override
    public void run() {
        this.activity.glRender.initReadBitmap();
        Bitmap bitmapCopy = this.activity.glRender.readPixels();
        bitmapCopy = this.activity.glRender.flipBitmap(bitmapCopy);
        // Only this hand-off runs on the UI thread; the read and flip run on whichever thread runs
        // this runnable.
        this.activity.runOnUiThread(new BitmapShowRunnable(this, bitmapCopy));
    }
}
