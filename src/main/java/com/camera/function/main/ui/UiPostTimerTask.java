/*
 * Timer task that moves work to the UI thread by posting a HideGalleryTimerTask built from this
 * task.
 */
package com.camera.function.main.ui;

import java.util.TimerTask;

class UiPostTimerTask extends TimerTask {
    final CameraMainActivity activity;

    UiPostTimerTask(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new HideGalleryTimerTask(this));
    }
}
