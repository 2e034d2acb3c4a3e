/*
 * Updates the default-camera preference summary to the rear or front camera label when its value
 * changes, and logs which one was chosen.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

class DefaultCameraPrefListener implements Preference.OnPreferenceChangeListener {
    final CameraSettingsFragment fragment;

    DefaultCameraPrefListener(CameraSettingsFragment cameraSettingsFragment) {
        this.fragment = cameraSettingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        String str = obj.toString();
        // A value other than the two known keys leaves the summary unchanged and logs nothing.
        if (str != null) {
            if (str.equals("default_rear_camera")) {
                preference.setSummary(this.fragment.getResources().getString(R.string.preference_rear_camera));
                EventTracker.logEvent(this.fragment.getActivity(), "set_click_defaultcam_para", "Rear camera");
            } else if (str.equals("default_front_camera")) {
                preference.setSummary(this.fragment.getResources().getString(R.string.preference_front_camera));
                EventTracker.logEvent(this.fragment.getActivity(), "set_click_defaultcam_para", "Front camera");
            }
        }
        // Returning true lets the preference store the new value in every case.
        return true;
    }
}
