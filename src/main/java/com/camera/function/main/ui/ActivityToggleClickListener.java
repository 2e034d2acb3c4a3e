/*
 * Toggles the main activity's exposure lock on click: if the exposure button is not selected it
 * locks exposure, otherwise it unlocks it.
 */
package com.camera.function.main.ui;

import android.view.View;

class ActivityToggleClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    ActivityToggleClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.exposureButton.isSelected()) {
            activity.lockExposure();
        } else {
            activity.unlockExposure();
        }
    }
}
