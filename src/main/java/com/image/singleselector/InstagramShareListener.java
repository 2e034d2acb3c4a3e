/*
 * Handles a share button on ShowProductionImageActivity, with a 1000 ms debounce shared with other
 * listeners through activity.lastClickTime. An accepted click logs an analytics event naming this
 * target. It then passes the app's package name to shareToPackage when hasInstagram is true, or
 * shows a long not-installed toast.
 */
package com.image.singleselector;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class InstagramShareListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    InstagramShareListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
            MobclickAgent.onEvent(activity, "gallery_click_share_para", "instagram");
            if (activity.hasInstagram) {
                activity.shareToPackage("com.instagram.android");
            } else {
                try {
                    ToastHelper.makeText(activity, "You have not installed this app", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The time is recorded whether or not sharing was possible, so rapid retries after the
            // toast are ignored for 1000 ms.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
