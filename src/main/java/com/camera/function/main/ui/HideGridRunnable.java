/*
 * Clears the color-temperature hint while its timer task is still registered: the counter goes
 * back to 0 and the hint is hidden. With no task set, it does nothing.
 */
package com.camera.function.main.ui;

import android.view.View;

class HideGridRunnable implements Runnable {
    final CameraMainActivity.FaceCheckTask owner;

    HideGridRunnable(CameraMainActivity.FaceCheckTask faceCheckTask) {
        this.owner = faceCheckTask;
    }

    public void run() {
        if (owner.activity.colorTempTimerTask != null) {
            owner.activity.colorTempCount = 0;
            owner.activity.hintText.setVisibility(View.INVISIBLE);
        }
    }
}
