/*
 * Keeps the summary of the date stamp format preference in step with the chosen value and logs
 * each choice as an analytics event. Each of the five known keys gets its own summary and a
 * matching label under one event name. The three explicit patterns are shown literally, such as
 * "dd/mm/yyyy", while the default and none choices use localized strings.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

class DateFormatChangeListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;

    DateFormatChangeListener(CameraSettingsFragment cameraSettingsFragment) {
        this.fragment = cameraSettingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        // A value that matches none of the five keys leaves the summary unchanged and logs
        // nothing.
        if (value != null) {
            if (value.equals("preference_stamp_dateformat_default")) {
                preference.setSummary(this.fragment.getResources().getString(R.string.preference_default));
                EventTracker.logEventValue(this.fragment.getActivity(), "set_click_datestamp_para", "Default");
            } else if (value.equals("preference_stamp_dateformat_yyyymmdd")) {
                // For the pattern choices the same literal text serves as both the summary and the
                // logged label.
                preference.setSummary("yyyy/mm/dd");
                EventTracker.logEventValue(this.fragment.getActivity(), "set_click_datestamp_para", "yyyy/mm/dd");
            } else if (value.equals("preference_stamp_dateformat_ddmmyyyy")) {
                preference.setSummary("dd/mm/yyyy");
                EventTracker.logEventValue(this.fragment.getActivity(), "set_click_datestamp_para", "dd/mm/yyyy");
            } else if (value.equals("preference_stamp_dateformat_mmddyyyy")) {
                preference.setSummary("mm/dd/yyyy");
                EventTracker.logEventValue(this.fragment.getActivity(), "set_click_datestamp_para", "mm/dd/yyyy");
            } else if (value.equals("preference_stamp_dateformat_none")) {
                preference.setSummary(this.fragment.getResources().getString(R.string.preference_none));
                EventTracker.logEventValue(this.fragment.getActivity(), "set_click_datestamp_para", "None");
            }
        }
        // Returning true lets the framework store the new value even when it matched no known key.
        return true;
    }
}
