/*
 * Starts the fragment's app-sharing flow from a settings preference, with the same one-second
 * click guard kept in the fragment's reservedBytes field. Returning false leaves the default
 * preference handling in place.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

/**
 * 设置操作偏好设置点击监听器
 */
class SettingsActionPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final CameraSettingsFragment fragment;

    SettingsActionPreferenceClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (System.currentTimeMillis() - fragment.reservedBytes > 1000L) {
            fragment.shareApp();
            fragment.reservedBytes = System.currentTimeMillis();
        }
        return false;
    }
}
