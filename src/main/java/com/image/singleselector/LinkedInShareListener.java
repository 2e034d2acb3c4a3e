/*
 * Handles one share button of ShowProductionImageActivity. A click within 1000 ms of the
 * activity's lastClickTime is ignored; otherwise the share is logged for analytics and sent to a
 * fixed package when the activity's hasLinkedin flag is set, or a toast reports the app as
 * missing.
 */
package com.image.singleselector;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class LinkedInShareListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    LinkedInShareListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime <= 1000) {

        } else {
            MobclickAgent.onEvent(activity, "gallery_click_share_para", "linkedin");
            if (activity.hasLinkedin) {
                activity.shareToPackage("com.linkedin.android");
            } else {
                try {
                    ToastHelper.makeText(activity, "You have not installed this app", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stamped on both branches; the field is shared with the activity's other share
            // listeners, so one button's click debounces them all.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
