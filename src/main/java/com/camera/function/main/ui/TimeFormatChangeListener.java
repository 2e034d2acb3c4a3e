/*
 * Keeps the summary of the time stamp format preference in step with the chosen value and logs
 * each choice as an analytics event. Four keys are recognised: default, 12-hour, 24-hour and none.
 * Any other value changes nothing.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

class TimeFormatChangeListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;

    TimeFormatChangeListener(CameraSettingsFragment cameraSettingsFragment) {
        this.fragment = cameraSettingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        if (value != null) {
            if (value.equals("preference_stamp_timeformat_default")) {
                preference.setSummary(this.fragment.getResources().getString(R.string.preference_default));
                EventTracker.logEventValue(this.fragment.getActivity(), "set_click_timestamp_para", "Default");
            } else if (value.equals("preference_stamp_timeformat_12hour")) {
                // Every summary here comes from string resources, while the logged label is a
                // fixed English text such as "12 hour".
                preference.setSummary(this.fragment.getResources().getString(R.string.preference_12_hour));
                EventTracker.logEventValue(this.fragment.getActivity(), "set_click_timestamp_para", "12 hour");
            } else if (value.equals("preference_stamp_timeformat_24hour")) {
                preference.setSummary(this.fragment.getResources().getString(R.string.preference_24_hour));
                // The 24-hour choice logs "24 hour" under the same event name as the other
                // choices.
                EventTracker.logEventValue(this.fragment.getActivity(), "set_click_timestamp_para", "24 hour");
            } else if (value.equals("preference_stamp_timeformat_none")) {
                preference.setSummary(this.fragment.getResources().getString(R.string.preference_none));
                EventTracker.logEventValue(this.fragment.getActivity(), "set_click_timestamp_para", "None");
            }
        }
        // Returning true accepts the new value whether or not it matched a known key.
        return true;
    }
}
