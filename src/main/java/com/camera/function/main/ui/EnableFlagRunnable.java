package com.camera.function.main.ui;

// Sets the activity's isLedOn flag back to true.
class EnableFlagRunnable implements Runnable {
    /**
     * Holds the activity so the flag can be set after a post or delay.
     */
    final CameraMainActivity activity;
    EnableFlagRunnable(CameraMainActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        // Only sets the flag and never clears it.
        activity.isLedOn = true;
    }
}
