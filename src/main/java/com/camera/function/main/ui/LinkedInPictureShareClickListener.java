/*
 * Share button for one app. It logs a share click labelled with that app, then passes the app's
 * package to shareToApp when the activity's install flag is set. Otherwise it shows a long toast
 * saying the app is not installed.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * The share event is logged before the install check, so clicks are counted even when LinkedIn is
 * absent.
 */
class LinkedInPictureShareClickListener implements View.OnClickListener {
    final CameraShowPictureActivity activity;

    LinkedInPictureShareClickListener(CameraShowPictureActivity cameraShowPictureActivity) {
        this.activity = cameraShowPictureActivity;
    }

    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity, "savepage_click_share_para", "linkedin");
        // The install flag belongs to the activity; this listener never checks the package itself.
        if (this.activity.hasLinkedin) {
            this.activity.shareToApp("com.linkedin.android");
            return;
        }
        // A toast failure is only printed, so this click cannot throw.
        try {
            ToastHelper.makeText(this.activity, "You have not installed this app", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
