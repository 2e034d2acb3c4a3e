/*
 * Maps each more-menu position from 0 to 13 to one activity action, such as HDR, mirror, grid,
 * timer, sound, tilt-shift, night mode and beauty. Before each action, while new_user_statistics
 * is true (its default when unset), it logs an event whose label names the item. Positions outside
 * 0 to 13 do nothing. Because positions are fixed integers, the menu's item order has to line up
 * with these cases.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.ui.adapter.SettingsListAdapter;
import com.umeng.analytics.MobclickAgent;

class MoreMenuItemClickListener implements SettingsListAdapter.MoreMenuListener {

    final CameraMainActivity activity;

    MoreMenuItemClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    /**
     * Each case looks up the default SharedPreferences again. getDefaultSharedPreferences returns
     * a cached instance, so repeating the lookup does not reload the file.
     */
    public void onItemClick(View v, int position) {
        switch (position) {
            case 0:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    // The three-argument onEvent sends the item name as the label, so all items
                    // share one event id and differ only by label.
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-hdr");
                }
                activity.toggleHdr();
                return;
            case 1:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-mirror");
                }
                activity.toggleMirror();
                return;
            case 2:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-grid");
                }
                activity.cycleGridMode();
                return;
            case 3:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-touch");
                }
                activity.toggleTouch();
                return;
            case 4:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-timer");
                }
                activity.cycleTimer();
                return;
            case 5:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-sound");
                }
                activity.toggleSound();
                return;
            case 6:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-vignette");
                }
                activity.toggleVignette();
                return;
            case 7:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-blur");
                }
                // Blur and noise reduction, positions 7 and 8, also log a separate main_click
                // event after the toggle. That event has no new-user check, so it is sent on every
                // tap.
                activity.toggleTiltShift();
                MobclickAgent.onEvent(activity, "main_click_blur");
                return;
            case 8:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-reduction");
                }
                activity.toggleNoiseReduction();
                MobclickAgent.onEvent(activity, "main_click_reduction");
                return;
            case 9:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-collage");
                }
                activity.openCollage();
                return;
            case 10:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-straighten");
                }
                activity.toggleStraighten();
                return;
            case 11:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-zoomlens");
                }
                activity.toggleZoomLens();
                return;
            case 12:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-night");
                }
                activity.toggleNightMode();
                return;
            case 13:
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "more-beauty");
                }
                // After beauty mode is toggled, the more menu is closed only when modeButton2 is
                // selected. FilterClickListener guards hideMoreMenu with the same check.
                activity.toggleBeautyMode();
                if (activity.modeButton2.isSelected()) {
                    activity.hideMoreMenu();
                    return;
                }
                return;
            // Any other position, including negative ones, is ignored.
            default:
                return;
        }
    }
}
