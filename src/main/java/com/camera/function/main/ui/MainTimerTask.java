/*
 * Runs on a Timer thread, so it hands the picture-taking work to the UI thread through a
 * TakePictureRunnable built from this task.
 */
package com.camera.function.main.ui;

import java.util.TimerTask;

class MainTimerTask extends TimerTask {
    final CameraMainActivity activity;

    MainTimerTask(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new TakePictureRunnable(this));
    }
}
