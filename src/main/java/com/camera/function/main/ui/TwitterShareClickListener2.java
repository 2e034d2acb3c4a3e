/*
 * Shares the shown picture to the Twitter app when the activity found it installed, and otherwise
 * toasts that it is missing. The share is logged with "twitter" before the check.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Twitter分享点击监听器2
 */
class TwitterShareClickListener2 implements View.OnClickListener {
    final CameraShowPictureActivity activity;

    TwitterShareClickListener2(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "savepage_click_share_para", "twitter");
        if (activity.hasTwitter) {
            activity.shareToApp("com.twitter.android");
        } else {
            // Exceptions from building or showing the toast are printed, so the click handler
            // always returns normally.
            try {
                ToastHelper.makeText(activity, "You have not installed this app", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
