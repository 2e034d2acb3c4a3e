/*
 * Handles the single-image viewer's camera button, at most once per second. It logs a new-user
 * event, broadcasts finish_activity and closes the viewer with the exit animation. When the
 * notification preference is true, it also broadcasts start_main_activity.
 */
package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ShowProductionCameraClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    ShowProductionCameraClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "picture-camera");
            }
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("notification", false)) {
                // finish_activity goes out before start_main_activity, and both are sent before
                // this activity finishes.
                activity.sendBroadcast(new Intent("finish_activity"));
                activity.sendBroadcast(new Intent("start_main_activity"));
                activity.finish();
                activity.overridePendingTransition(0, AnimIds.activity_out);
            } else {
                activity.sendBroadcast(new Intent("finish_activity"));
                activity.finish();
                activity.overridePendingTransition(0, AnimIds.activity_out);
            }
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
