/*
 * Logs an Instagram share click, then shares through the Instagram package when the activity's
 * hasInstagram flag is set. Otherwise it shows a "not installed" toast.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class InstagramShareListener implements View.OnClickListener {
    final CameraShowVideoActivity activity;

    InstagramShareListener(CameraShowVideoActivity cameraShowVideoActivity2) {
        this.activity = cameraShowVideoActivity2;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "savepage_click_share_para", "instagram");
        if (this.activity.hasInstagram) {
            this.activity.shareToPackage("com.instagram.android");
            return;
        }
        // Any exception while showing the toast is swallowed, so it does not escape the click
        // handler.
        try {
            ToastHelper.makeText(this.activity, "You have not installed this app", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
