/*
 * Preference listener that sets the front-camera quality summary to the high, medium or low string
 * that matches the new value. Any other value leaves the summary unchanged.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.sketch.camera.pencil.R;

class FrontQualityPreferenceListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment settings;

    FrontQualityPreferenceListener(CameraSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        if (value != null) {
            if (value.equals("front_camera_quality_high")) {
                preference.setSummary(this.settings.getResources().getString(R.string.picture_quality_high));
            } else if (value.equals("front_camera_quality_medium")) {
                preference.setSummary(this.settings.getResources().getString(R.string.picture_quality_medium));
            } else if (value.equals("front_camera_quality_low")) {
                preference.setSummary(this.settings.getResources().getString(R.string.picture_quality_low));
            }
        }
        // Returning true lets the preference store the new value, whatever it is.
        return true;
    }
}
