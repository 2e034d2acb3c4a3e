/*
 * Logs an analytics event when the floating button switch changes, naming the new on or off state.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

/**
 * 悬浮按钮开关的监听类.
 */
class FloatButtonPrefListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;

    FloatButtonPrefListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // Expects a Boolean value; any other type throws ClassCastException.
        if ((Boolean) obj) {
            EventTracker.logEvent(fragment.getActivity(), "set_click_floatbutton_on");
        } else {
            EventTracker.logEvent(fragment.getActivity(), "set_click_floatbutton_off");
        }
        // Returning true lets the preference store the new value.
        return true;
    }
}
