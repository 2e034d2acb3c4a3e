/*
 * Handles one share button of ShowProductionImageActivity. A click less than 1000 ms after the
 * activity's lastClickTime does nothing; otherwise the share is logged for analytics and sent to a
 * fixed package when hasWhatsapp is set, or a toast reports the app as not installed.
 */
package com.image.singleselector;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class WhatsAppShareListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    WhatsAppShareListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime <= 1000) {

        } else {
            MobclickAgent.onEvent(activity, "gallery_click_share_para", "whatsapp");
            if (activity.hasWhatsapp) {
                activity.shareToPackage("com.whatsapp");
            } else {
                try {
                    ToastHelper.makeText(activity, "You have not installed this app", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Set whether the share went out or the toast was shown; the field is shared with the
            // other share listeners, so they are debounced together.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
