/*
 * Click handler for the skin beauty tab: it makes skin the only set one of the four beauty mode
 * flags, refreshes the buttons, shows pager page 0 and logs analytics events.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BeautySkinClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    BeautySkinClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Tapping the tab that is already active does nothing, so no duplicate analytics events
        // are sent.
        if(!activity.isSkinMode) {
            activity.isSkinMode = true;
            activity.isToneMode = false;
            activity.isFaceliftMode = false;
            activity.isEnlargeMode = false;
            activity.refreshBeautyButtons();
            activity.beautyPager.setCurrentItem(0);
            MobclickAgent.onEvent(activity, "beauty_click_skin");
            // A missing "new_user_statistics" preference defaults to true, so the new-user event
            // is sent.
            boolean isNew = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("new_user_statistics", true);
            if (isNew) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "beauty-smooth");
            }
        }
    }
}
