/*
 * Opens the rating dialog from a settings preference and ignores clicks that come within one
 * second of the last accepted one. The fragment's reservedBytes field holds that click time, and
 * the other preference listeners here share it.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

/**
 * 操作偏好设置点击监听器
 */
class ActionPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final CameraSettingsFragment fragment;

    ActionPreferenceClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (System.currentTimeMillis() - fragment.reservedBytes > 1000L) {
            fragment.showRateDialog();
            fragment.reservedBytes = System.currentTimeMillis();
        }
        return false;
    }
}
