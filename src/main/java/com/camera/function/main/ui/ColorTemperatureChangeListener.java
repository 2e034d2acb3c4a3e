/*
 * Turns colour-temperature slider progress into a render adjustment and, outside pro mode, saves
 * the raw progress to default shared preferences.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.camera.function.main.ui.module.ColorTemperatureSeekBar;

class ColorTemperatureChangeListener implements ColorTemperatureSeekBar.ColorTemperatureCallback {
    private final CameraMainActivity activity;

    ColorTemperatureChangeListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(ColorTemperatureSeekBar seekBar, int i, boolean b) {
        // Progress 50 is neutral (0), and the lower half has half the slope. Progress 0 gives
        // (0-50)*3/500 = -0.3, 100 gives 50*3/250 = +0.6, and 75 gives 25*3/250 = 0.3.
        if (i < 50) {
            activity.glRender.setAdjustAmount((i - 50) * 3.0f / 500.0f);
        } else {
            activity.glRender.setAdjustAmount((i - 50) * 3.0f / 250.0f);
        }
        // While pro mode is visible, the value only drives the render and is not persisted.
        if (!activity.isProModeVisible()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putInt(PreferenceKeys.getColorTemperatureValueKey(), i);
            editor.apply();
        }
    }

    @Override
    public void onStartTrackingTouch(ColorTemperatureSeekBar colorTemperatureSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(ColorTemperatureSeekBar colorTemperatureSeekBar) {
    }
}
