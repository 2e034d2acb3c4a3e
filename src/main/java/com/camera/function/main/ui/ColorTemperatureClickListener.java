/*
 * Toggles the colour temperature slider of food mode, reading the button's selected state as the
 * flag for whether the slider is open. The activity's hide and show methods do the actual work.
 */
package com.camera.function.main.ui;

import android.view.View;

/**
 * The colour temperature button of food mode: it shows the temperature slider, or hides it when
 * it is already shown.
 */
class ColorTemperatureClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    ColorTemperatureClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.colorTempButton.isSelected()) {
            activity.hideColorTempSeekBar();
        } else {
            activity.showColorTemperature();
        }
    }
}
