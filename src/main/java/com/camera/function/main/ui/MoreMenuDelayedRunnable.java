/*
 * Runs after the "more" panel opens and updates the camera preview, reaching the activity through
 * the stored click listener. It does nothing when cameraControl is null.
 */
package com.camera.function.main.ui;

class MoreMenuDelayedRunnable implements Runnable {
    final MoreButtonClickListener activity;

    MoreMenuDelayedRunnable(MoreButtonClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.activity.cameraControl != null) {
            this.activity.activity.cameraControl.updatePreview();
        }
    }
}
