/*
 * Clears the settings activity's window background by setting its drawable to null when run.
 */
package com.camera.function.main.ui;

class ClearBackgroundRunnable implements Runnable {
    final CameraSettingsActivity activity;

    ClearBackgroundRunnable(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().setBackgroundDrawable(null);
    }
}
