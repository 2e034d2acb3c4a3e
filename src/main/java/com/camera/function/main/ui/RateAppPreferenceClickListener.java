/*
 * Sends the user to this app's store listing from a settings preference, passing the app's own
 * package name. Clicks within one second of the time stored in the fragment's shared reservedBytes
 * field are ignored.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

/**
 * 评价应用偏好设置点击监听器
 */
class RateAppPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final CameraSettingsFragment fragment;

    RateAppPreferenceClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (System.currentTimeMillis() - fragment.reservedBytes > 1000L) {
            CameraSettingsFragment.openPlayStore(fragment.getActivity(), fragment.getActivity().getPackageName());
            fragment.reservedBytes = System.currentTimeMillis();
        }
        return false;
    }
}
