/*
 * Records a share analytics event with the "whatsapp" parameter, then either shares the video to
 * the "com.whatsapp" package or shows a toast.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Triggers when the share button of whatsapp is clicked.
 */
class WhatsappShareListener implements View.OnClickListener {

    final CameraShowVideoActivity activity;

    WhatsappShareListener(CameraShowVideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity, "savepage_click_share_para", "whatsapp");
        // hasWhatsapp stays false until detectInstalledShareApps finds the package, so before that
        // the toast is shown.
        if (this.activity.hasWhatsapp) {
                this.activity.shareToPackage("com.whatsapp");
        } else {
                try {
                    // Failures while showing the toast are swallowed.
                    ToastHelper.makeText(this.activity, "You have not installed this app", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

            }
        }
    }
}
