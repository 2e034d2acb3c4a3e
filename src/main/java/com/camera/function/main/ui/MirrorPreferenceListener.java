/*
 * Records an analytics event for each change of the mirror-image preference, with separate events
 * for on and off.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

/**
 * The preference change listener of "mirror image".
 */
class MirrorPreferenceListener implements Preference.OnPreferenceChangeListener {

    final CameraSettingsFragment pFragment;

    MirrorPreferenceListener(CameraSettingsFragment fragment) {
        this.pFragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference pref, Object val) {
        // The value is cast to Boolean, so this listener is only valid on a boolean preference.
        if ((Boolean) val) {
            EventTracker.sendEvent(this.pFragment.getActivity(), "set_click_mirror_on");
        } else {
            EventTracker.sendEvent(this.pFragment.getActivity(), "set_click_mirror_off");
        }
        // Returning true lets the new value be stored.
        return true;
    }
}
