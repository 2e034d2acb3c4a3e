/*
 * Logs the set_click_forntratio analytics event when the front-camera ratio preference is clicked,
 * using the settings fragment's activity as context. Returning true marks the click as handled.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

class FrontRatioClickListener implements Preference.OnPreferenceClickListener {
    private final CameraSettingsFragment fragment;

    FrontRatioClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        EventTracker.trackEvent(fragment.getActivity(), "set_click_forntratio");
        return true;
    }
}
