/*
 * Calls resetCaptureState on the activity only while autoFocusTask is still set; otherwise it logs
 * that the capture was already cancelled.
 */
package com.camera.function.main.ui;

import android.util.Log;

class TakePictureRunnable implements Runnable {
    final MainTimerTask owner;

    TakePictureRunnable(MainTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(this.owner.activity.autoFocusTask != null) {
            this.owner.activity.resetCaptureState();
        } else {
            Log.d("CameraMainActivity", "takePictureTimerTask: don't take picture, as already cancelled");
        }
    }
}
