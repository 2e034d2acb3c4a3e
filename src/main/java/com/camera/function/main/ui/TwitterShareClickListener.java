/*
 * Logs a share click and sends the content to the package named below if the activity reports it
 * installed; otherwise it shows a short toast.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class TwitterShareClickListener implements View.OnClickListener {
    final CameraShowVideoActivity activity;
    TwitterShareClickListener(CameraShowVideoActivity cameraShowVideoActivity) {
        this.activity = cameraShowVideoActivity;
    }

    @Override
    public void onClick(View view) {
        // The event is logged before the install check, so it is recorded even when sharing cannot
        // happen.
        MobclickAgent.onEvent(this.activity, "savepage_click_share_para", "twitter");
        if (this.activity.hasTwitter) {
            this.activity.shareToPackage("com.twitter.android");
        } else {
            // Any exception thrown while building or showing the toast is ignored, so the click
            // never fails because of it.
            try {
                ToastHelper.makeText(this.activity, "You have not installed this app", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    }
}
