/*
 * Toggles the "more" panel, using modeButton2's selected state as the open flag. The first time it
 * opens, the first mode setting is set from advanced-camera support and the selector is refreshed.
 * Opening also posts a preview update 100 ms later.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class MoreButtonClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    MoreButtonClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Collage mode is left before the panel opens or closes.
        if (this.activity.isCollageMode) {
            this.activity.exitBeautyMode();
        }
        this.activity.cancelToast();
        this.activity.hideCaptureLabel();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
        boolean newUserStats = pref.getBoolean("new_user_statistics", true);
        if (newUserStats) {
            MobclickAgent.onEvent(this.activity, "newuser_operation_para", "more");
        }
        // Not selected means the panel is closed, so this click opens it. Otherwise hideMoreMenu
        // closes it.
        if (!this.activity.modeButton2.isSelected()) {
            pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
            boolean firstMore = pref.getBoolean("first_open_more", true);
            // first_open_more is set to false at the end of this block, so the HDR entry is set
            // only once per install.
            if (firstMore) {
                if (this.activity.isAdvancedCameraSupported()) {
                    this.activity.modeSettings.set(0, "hdr_off");
                } else {
                    this.activity.modeSettings.set(0, "hdr_useless");
                }
                this.activity.filterSelector.refresh();
                pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("first_open_more", false);
                editor.apply();
            }
            this.activity.showMorePanel();
            // The preview update runs 100 ms after showMorePanel rather than right away.
            this.activity.modeButton2.postDelayed(new MoreMenuDelayedRunnable(this), 100);
            return;
        }
        this.activity.hideMoreMenu();
    }
}
