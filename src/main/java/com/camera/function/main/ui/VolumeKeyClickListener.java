/*
 * Records the set_click_volumekey analytics event when the preference is clicked and returns true,
 * which tells the preference framework the click was handled.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

class VolumeKeyClickListener implements Preference.OnPreferenceClickListener {
    final CameraSettingsFragment fragment;

    VolumeKeyClickListener(CameraSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        EventTracker.track(fragment.getActivity(), "set_click_volumekey");
        return true;
    }
}
