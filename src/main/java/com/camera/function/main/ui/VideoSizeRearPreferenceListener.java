/*
 * Preference listener for the rear video size. It covers FHD, 1:1, HD and VGA, with no UHD entry.
 * It updates the summary and storage warning, then marks the change as pending by setting flagO
 * and storing change_rear_video_size.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

class VideoSizeRearPreferenceListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment settings;

    VideoSizeRearPreferenceListener(CameraSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        if (value != null) {
            // FHD, 1:1 and HD show the storage warning, and VGA sets only the summary.
            if (value.equals("video_size_fhd")) {
                preference.setSummary("FHD 1920x1080");
                this.settings.showStorageWarning();
            } else if (value.equals("video_size_1_1")) {
                preference.setSummary("1:1 1440x1440");
                this.settings.showStorageWarning();
            } else if (value.equals("video_size_hd")) {
                preference.setSummary("HD 1280x720");
                this.settings.showStorageWarning();
            } else if (value.equals("video_size_vga")) {
                preference.setSummary("VGA 640x480");
            }
        }
        // flagO stays set until MainResumeRunnable applies the size on a later resume.
        CameraApplication.flagO = true;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("change_rear_video_size", true);
        editor.apply();
        return true;
    }
}
