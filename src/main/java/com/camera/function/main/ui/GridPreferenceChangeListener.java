/*
 * Sets the grid preference's summary to match the chosen value and records an analytics event with
 * a readable label. The three known values map to None, 3x3 and Square.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

class GridPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;

    GridPreferenceChangeListener(CameraSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must not be null, because toString is called on it directly.
        String value = newValue.toString();
        if (value != null) {
            if (value.equals("preference_grid_none")) {
                preference.setSummary(fragment.getResources().getString(R.string.preference_none));
                EventTracker.track(fragment.getActivity(), "set_click_grid_para", "None");
            } else if (value.equals("preference_grid_3x3")) {
                preference.setSummary("3x3");
                EventTracker.track(fragment.getActivity(), "set_click_grid_para", "3x3");
            } else if (value.equals("preference_grid_square")) {
                preference.setSummary(fragment.getResources().getString(R.string.preference_square));
                EventTracker.track(fragment.getActivity(), "set_click_grid_para", "Square");
            }
        }
        // Returning true lets the preference store the new value even when it matches none of the
        // three cases; the summary then stays as it was.
        return true;
    }
}
