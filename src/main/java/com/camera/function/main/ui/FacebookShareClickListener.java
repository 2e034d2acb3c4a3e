package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

// Shares the video to Facebook, or tells the user the app is missing.
class FacebookShareClickListener implements View.OnClickListener {
    /**
     * Uses the hasFacebook flag set earlier by the activity.
     */
    final CameraShowVideoActivity activity;
    FacebookShareClickListener(CameraShowVideoActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        // The event is logged before the install check, so it counts even when the app is missing.
        MobclickAgent.onEvent(activity, "savepage_click_share_para", "facebook");
        if (activity.hasFacebook) {
            // Package name of the Facebook app.
            activity.shareToPackage("com.facebook.katana");
        } else {
            try {
                ToastHelper.makeText(activity, "You have not installed this app", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // a failed toast is ignored
            }
        }
    }
}
