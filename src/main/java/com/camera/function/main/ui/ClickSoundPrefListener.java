/*
 * Logs an analytics event when the shutter sound switch changes, naming the new on or off state.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

/**
 * 照相拍照快门声开关的监听类.
 */
 class ClickSoundPrefListener implements Preference.OnPreferenceChangeListener {
        final CameraSettingsFragment fragment;

        ClickSoundPrefListener(CameraSettingsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object obj) {
            // The new value must be a Boolean, as a switch or checkbox preference gives; any other
            // type throws ClassCastException.
            if ((Boolean) obj) {
                EventTracker.logEvent(fragment.getActivity(), "set_click_sound_on");
            } else {
                EventTracker.logEvent(fragment.getActivity(), "set_click_sound_off");
            }
            // Returning true lets the preference store the new value.
            return true;
        }
    }
