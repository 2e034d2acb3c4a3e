/*
 * UI-thread step posted by ResetViewsTimerTask: while countdownTask is still set, it resets
 * captureCount to 0, hides the exposure seek bar and button, and shows bottomBar5.
 */
package com.camera.function.main.ui;

import android.view.View;

class ResetViewsRunnable implements Runnable {
    final ResetViewsTimerTask owner;

    ResetViewsRunnable(ResetViewsTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With countdownTask null nothing changes; each view below is skipped if null.
        if (this.owner.activity.countdownTask != null) {
            this.owner.activity.captureCount = 0;

            if (this.owner.activity.exposureSeekBar != null) {
                this.owner.activity.exposureSeekBar.setVisibility(View.INVISIBLE);
            }

            if (this.owner.activity.exposureButton != null) {
                this.owner.activity.exposureButton.setVisibility(View.INVISIBLE);
            }

            if (this.owner.activity.bottomBar5 != null) {
                this.owner.activity.bottomBar5.setVisibility(View.VISIBLE);
            }
        }
    }
}
