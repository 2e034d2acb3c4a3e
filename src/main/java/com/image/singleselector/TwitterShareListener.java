/*
 * Handles one share button of ShowProductionImageActivity. Clicks within 1000 ms of the activity's
 * lastClickTime are dropped; otherwise the share is logged for analytics and sent to a fixed
 * package when the activity's hasTwitter flag is set, or a toast says the app is not installed.
 */
package com.image.singleselector;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class TwitterShareListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    TwitterShareListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime <= 1000) {

        } else {
            MobclickAgent.onEvent(activity, "gallery_click_share_para", "twitter");
            if (activity.hasTwitter) {
                activity.shareToPackage("com.twitter.android");
            } else {
                try {
                    ToastHelper.makeText(activity, "You have not installed this app", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Updated on both branches; every share listener reads this same activity field, so a
            // click here also debounces the others.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
