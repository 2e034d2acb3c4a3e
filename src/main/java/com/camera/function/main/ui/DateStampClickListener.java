/*
 * Logs an analytics event each time the date stamp preference is clicked.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

class DateStampClickListener implements Preference.OnPreferenceClickListener {
    final CameraSettingsFragment fragment;

    DateStampClickListener(CameraSettingsFragment cameraSettingsFragment) {
        this.fragment = cameraSettingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        EventTracker.logEvent(this.fragment.getActivity(), "set_click_datestamp");
        // Returning true reports the click as handled to the preference framework.
        return true;
    }
}
