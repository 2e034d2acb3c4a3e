/*
 * Sets the volume-key preference's summary to the localized label of the chosen action and logs
 * the action's English name as an analytics parameter. The four known values cover taking
 * pictures, recording video, zoom and system volume.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

class VolumeKeyPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;

    VolumeKeyPreferenceChangeListener(CameraSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must not be null, since toString is called on it before any check.
        String value = newValue.toString();
        if (value != null) {
            if (value.equals("volume_take_pictures")) {
                preference.setSummary(fragment.getResources().getString(R.string.preference_take_pictures));
                EventTracker.track(fragment.getActivity(), "set_click_volumekey_para", "Take pictures");
            } else if (value.equals("volume_record_video")) {
                preference.setSummary(fragment.getResources().getString(R.string.preference_record_video));
                EventTracker.track(fragment.getActivity(), "set_click_volumekey_para", "Record video");
            } else if (value.equals("volume_zoom")) {
                preference.setSummary(fragment.getResources().getString(R.string.preference_zoom));
                EventTracker.track(fragment.getActivity(), "set_click_volumekey_para", "Zoom");
            } else if (value.equals("volume_system_volume")) {
                preference.setSummary(fragment.getResources().getString(R.string.preference_system_volum));
                EventTracker.track(fragment.getActivity(), "set_click_volumekey_para", "System volume");
            }
        }
        // Always accepts the change, so an unrecognized value is stored while the summary keeps
        // its old text.
        return true;
    }
}
