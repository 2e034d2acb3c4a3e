/*
 * Click handler for the rate action. It ignores clicks within 1000 ms of the last handled one and
 * logs a new-user analytics event while "new_user_statistics" is true (its default). It then asks
 * the activity to show the rate dialog with false.
 */
package com.image.singleselector;

import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class RateClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    RateClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "picture-rate");
            }

            activity.showRateDialog(false);

            // The timestamp is updated only for handled clicks. Because lastClickTime is shared
            // with MediaInfoClickListener, this also blocks the info button for a second.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
