/*
 * Logs a share analytics event, then either calls the activity's shareToApp with the com.whatsapp
 * package when hasWhatsapp is true, or shows a long toast saying the app is not installed.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class WhatsAppShareClickListener implements View.OnClickListener {
    final CameraShowPictureActivity activity;

    WhatsAppShareClickListener(CameraShowPictureActivity cameraShowPictureActivity) {
        this.activity = cameraShowPictureActivity;
    }

    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity, "savepage_click_share_para", "whatsapp");
        if (this.activity.hasWhatsapp) {
            this.activity.shareToApp("com.whatsapp");
            return;
        }
        // Building or showing the toast is wrapped, so a failure there only prints the stack
        // trace.
        try {
            ToastHelper.makeText(this.activity, "You have not installed this app", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
