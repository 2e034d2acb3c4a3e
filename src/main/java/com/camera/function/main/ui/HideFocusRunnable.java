/*
 * Resets the enclosing activity's colorTempCount and hides its hint text, but only while it still
 * holds a colorTempTimerTask.
 */
package com.camera.function.main.ui;

import android.view.View;

class HideFocusRunnable implements Runnable {
    final CameraMainActivity.DelayedUiTimerTask focus;

    HideFocusRunnable(CameraMainActivity.DelayedUiTimerTask timerTask) {
        this.focus = timerTask;
    }

    @Override
    public void run() {
        if (this.focus.outer.colorTempTimerTask != null) {
            this.focus.outer.colorTempCount = 0;
            this.focus.outer.hintText.setVisibility(View.INVISIBLE);
        }
    }
}
