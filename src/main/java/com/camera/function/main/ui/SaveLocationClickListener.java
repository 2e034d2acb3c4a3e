/*
 * When the save-location preference is clicked, logs it, records an analytics event and shows a
 * FolderChooserDialog through the fragment's manager under the tag FOLDER_FRAGMENT. Returning true
 * marks the click as handled.
 */
package com.camera.function.main.ui;

import android.preference.Preference;
import android.util.Log;

import com.camera.function.main.util.EventTracker;

class SaveLocationClickListener implements Preference.OnPreferenceClickListener {
    private final CameraSettingsFragment fragment;

    SaveLocationClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Log.d("GLOESTexture", "clicked save location");
        EventTracker.trackEvent(fragment.getActivity(), "set_click_savelocation");
        new CameraSettingsFragment.FolderChooserDialog().show(fragment.getFragmentManager(), "FOLDER_FRAGMENT");
        return true;
    }
}
