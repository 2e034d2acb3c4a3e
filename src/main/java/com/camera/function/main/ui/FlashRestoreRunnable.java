/*
 * Forwards to the activity's enableFlashButton, so the restore logic lives there and this object
 * only carries it to a later run.
 */
package com.camera.function.main.ui;

/**
 * Ends the short pause of the flash button: it takes taps again and shows the stored flash mode.
 */
class FlashRestoreRunnable implements Runnable {
    final CameraMainActivity activity;

    FlashRestoreRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enableFlashButton();
    }
}
