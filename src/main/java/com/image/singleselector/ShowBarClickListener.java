/*
 * Makes the activity's snackbarLayout visible and slides it up from its own height to zero over
 * 350 ms, logging analytics events. It mirrors HideBarClickListener and shares that listener's
 * 1000 ms gate through lastClickTime.
 */
package com.image.singleselector;

import android.animation.ObjectAnimator;
import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ShowBarClickListener implements View.OnClickListener {

    final ShowProductionImageActivity activity;

    ShowBarClickListener(ShowProductionImageActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
            // The new-user event is logged while the "new_user_statistics" preference is true,
            // which includes when it was never set, since the default is true.
            if (PreferenceManager.getDefaultSharedPreferences(activity)
                    .getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "picture-share");
            }
            // Visibility is restored first because the hide path leaves the layout GONE.
            activity.snackbarLayout.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(activity, "gallery_click_share");
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(activity
                    .snackbarLayout, "translationY", activity.snackbarLayout.getHeight(), 0f);
            showAnimator.setDuration(350);
            showAnimator.start();
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
