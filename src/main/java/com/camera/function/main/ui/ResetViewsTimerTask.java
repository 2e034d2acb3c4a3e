/*
 * Timer task that posts ResetViewsRunnable to the UI thread, since the views it changes must not
 * be touched from the timer thread.
 */
package com.camera.function.main.ui;

import java.util.TimerTask;

class ResetViewsTimerTask extends TimerTask {
    final CameraMainActivity activity;

    ResetViewsTimerTask(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ResetViewsRunnable(this));
    }
}
