/*
 * Logs an analytics event when the zoom-lens setting is switched on or off, and returns true so
 * the preference keeps the new value.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

class ZoomLensPrefChangeListener implements android.preference.Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;

    ZoomLensPrefChangeListener(CameraSettingsFragment cameraSettingsFragment) {
        this.fragment = cameraSettingsFragment;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean; any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        if (((Boolean) newValue).booleanValue()) {
            EventTracker.onEvent(this.fragment.getActivity(), "set_click_zoom_lens_on");
        } else {
            EventTracker.onEvent(this.fragment.getActivity(), "set_click_zoom_lens_off");
        }
        return true;
    }
}
