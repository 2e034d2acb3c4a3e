/*
 * Logs whether the review preference was switched on or off, then accepts the change.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

class ReviewPrefListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;

    ReviewPrefListener(CameraSettingsFragment cameraSettingsFragment) {
        this.fragment = cameraSettingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // The new value must be a Boolean. Any other type throws ClassCastException, and a null
        // value throws when it is unboxed.
        if (((Boolean) obj).booleanValue()) {
            EventTracker.logEvent(this.fragment.getActivity(), "set_click_review_on");
        } else {
            EventTracker.logEvent(this.fragment.getActivity(), "set_click_review_off");
        }
        // Returning true lets the preference store the new state.
        return true;
    }
}
