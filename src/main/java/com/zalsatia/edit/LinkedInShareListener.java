/*
 * Click handler for the LinkedIn share button. It ignores taps within one second of
 * activity.lastShareClickTime and logs a Umeng event with the value "linkedin". It shares to the
 * LinkedIn package when activity.isSketching is true, and otherwise shows a long "not installed"
 * toast.
 */
package com.zalsatia.edit;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class LinkedInShareListener  implements View.OnClickListener {
    final EditImageActivity activity;

    LinkedInShareListener(EditImageActivity editor) {
        this.activity = editor;
    }

    @Override
    public void onClick(View ignored) {
        if (System.currentTimeMillis() - activity.lastShareClickTime > 1000L) {
            MobclickAgent.onEvent(activity, "gallery_click_share_para",
                    "linkedin");
            if (activity.isSketching) {
                activity.shareToPackage("com.linkedin.android");
            } else {
                try {
                    ToastHelper.makeText(activity,
                            "You have not installed this app", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stamped after either branch; for example, a tap 500 ms after this stamp fails the
            // 1000 ms check and is dropped.
            activity.lastShareClickTime = System.currentTimeMillis();
        }
    }
}
