/*
 * Preference listener for the video size. It sets the summary for each known size and shows the 4K
 * or storage warning. For any value it then sets flagO and stores change_rear_video_size as true,
 * so the next resume can apply the size.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

class VideoSizePreferenceListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment settings;

    VideoSizePreferenceListener(CameraSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String value = newValue.toString();
        if (value != null) {
            if (value.equals("video_size_uhd")) {
                preference.setSummary("UHD 4K, 3840x2160");
                // Only the UHD choice shows the 4K warning. FHD, 1:1 and HD show the storage
                // warning, and VGA shows none.
                this.settings.show4kWarning();
            } else if (value.equals("video_size_fhd")) {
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
        // This runs even for unrecognised values, so any change marks the size as pending for
        // MainResumeRunnable.
        CameraApplication.flagO = true;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getInstance());
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("change_rear_video_size", true);
        editor.apply();
        return true;
    }
}
