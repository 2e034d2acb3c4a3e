/*
 * Change hook for the focus-then-shoot preference. The new value picks one of two analytics event
 * names, which is sent with the fragment's activity, and the change is always accepted.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

/**
 * This only logs the toggle of focus-then-shoot; returning true lets the preference save the new
 * value. newValue must be a Boolean, or the cast throws.
 */
class PhotoFocusShootPrefListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;

    PhotoFocusShootPrefListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Unboxing a null newValue would also throw here.
        if ((Boolean) newValue) {
            EventTracker.onEvent(this.fragment.getActivity(), "set_click_focus_shoot_on");
        } else {
            EventTracker.onEvent(this.fragment.getActivity(), "set_click_focus_shoot_off");
        }
        return true;
    }
}
