/*
 * Logs the set_click_rearratio analytics event when the rear-camera ratio preference is clicked,
 * using the settings fragment's activity as context. Returning true marks the click as handled.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

class RearRatioClickListener implements Preference.OnPreferenceClickListener {
    private final CameraSettingsFragment fragment;

    RearRatioClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        EventTracker.trackEvent(fragment.getActivity(), "set_click_rearratio");
        return true;
    }
}
