/*
 * Run for FirstUiTimerTask. If the activity's colorTempTimerTask is set, it resets colorTempCount
 * to 0 and hides hintText while keeping its layout space; otherwise nothing changes.
 */
package com.camera.function.main.ui;

import android.view.View;

class ResetOverlayRunnableF implements Runnable {
    final CameraMainActivity.FirstUiTimerTask owner;

    ResetOverlayRunnableF(CameraMainActivity.FirstUiTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.colorTempTimerTask != null) {
            this.owner.activity.colorTempCount = 0;
            this.owner.activity.hintText.setVisibility(View.INVISIBLE);
        }

    }
}
