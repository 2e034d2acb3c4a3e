/*
 * Logs an analytics event when the sleep mode switch changes, naming the new on or off state.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

/**
 * 睡眠模式的监听类.
 */
class SleepModePrefListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;

    SleepModePrefListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // Expects a Boolean value; any other type throws ClassCastException.
        if ((Boolean) obj) {
            EventTracker.logEvent(fragment.getActivity(), "main_click_sleepmode_on");
        } else {
            EventTracker.logEvent(fragment.getActivity(), "main_click_sleepmode_off");
        }
        // Returning true lets the preference store the new value.
        return true;
    }
}
