/*
 * Maps the chosen video size key to a readable summary. It shows a storage warning for the FHD,
 * 1:1 and HD keys. For any new value it records that the front video size changed, both in a
 * static flag and in default preferences.
 */
package com.camera.function.main.ui;

import android.preference.Preference;
import android.preference.PreferenceManager;

// Updates the summary of the front video size preference and marks the size as changed.
class ResolutionPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;
    ResolutionPreferenceChangeListener(CameraSettingsFragment fragment) { this.fragment = fragment; }
    @Override
    public boolean onPreferenceChange(final Preference pref, Object obj) {
        String s = obj.toString();
        if (s != null) {
            if (s.equals("video_size_fhd")) {
                pref.setSummary("FHD 1920x1080");
                fragment.showStorageWarning();
            } else if (s.equals("video_size_1_1")) {
                pref.setSummary("1:1 1440x1440");
                fragment.showStorageWarning();
            } else if (s.equals("video_size_hd")) {
                pref.setSummary("HD 1280x720");
                fragment.showStorageWarning();
            } else if (s.equals("video_size_vga")) {
                pref.setSummary("VGA 640x480");
            }
        }
        CameraApplication.flagO = true;
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance()).edit().putBoolean("change_front_video_size", true).apply();
        // Returning true lets the preference store the new value.
        return true;
    }
}
