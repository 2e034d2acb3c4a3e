/*
 * Reads the current frame from the renderer and flips it, then hands it to the IndexController
 * collecting bitmaps, but only while that controller's scheduledTask is still set.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;

class CaptureFrameRunnable implements Runnable {
    final CaptureTimerTask owner;

    CaptureFrameRunnable(CaptureTimerTask captureTimerTask) {
        this.owner = captureTimerTask;
    }

    @Override
    public void run() {
        owner.owner.activity.getGLRender().initReadBitmap();
        Bitmap rawBitmap = owner.owner.activity.getGLRender().readPixels();
        Bitmap processedBitmap = owner.owner.activity.getGLRender().flipBitmap(rawBitmap);
        if (owner.owner.scheduledTask != null) {
            // Only a capture interval of exactly 2000 ms also posts RefreshRunnable to the UI
            // thread, which calls animatePanelsIn.
            if (owner.delay == 2000L) {
                owner.owner.activity.runOnUiThread(new RefreshRunnable(this));
            }
            owner.owner.addBitmap(processedBitmap);
        }
    }
}
