/*
 * Sends the media to the LinkedIn app through the activity's shareToPackage when hasLinkedin is
 * set, otherwise shows a short toast. The share tap is logged to analytics first, so it is counted
 * either way.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 分享到linkedin的监听类.
 */
class LinkedinShareClickListener implements android.view.View.OnClickListener {
    final CameraShowVideoActivity activity;

    LinkedinShareClickListener(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity, "savepage_click_share_para", "linkedin");
        if (activity.hasLinkedin) {
            activity.shareToPackage("com.linkedin.android");
        } else {
            try {
                    // Any exception from showing the toast is dropped.
                    ToastHelper.makeText(activity, "You have not installed this app", Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }
}
