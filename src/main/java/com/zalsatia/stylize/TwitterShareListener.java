/*
 * Click handler for the Twitter share button on TensorActivity. Outside the shared 1000 ms
 * debounce, it logs a twitter analytics event and shares to com.twitter.android when isStylizeDone
 * is true.
 */
package com.zalsatia.stylize;

import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class TwitterShareListener implements View.OnClickListener {
    final TensorActivity activity;

    TwitterShareListener(TensorActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        if (System.currentTimeMillis() - this.activity.lastShareClickTime > 1000) {
            MobclickAgent.onEvent(this.activity, "gallery_click_share_para", "twitter");
            // When isStylizeDone is false, the not-installed toast is shown instead, and any
            // failure while showing it is printed.
            if (this.activity.isStylizeDone) {
                this.activity.shareImage("com.twitter.android");
            } else {
                try {
                    ToastHelper.makeText(this.activity, "You have not installed this app", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stamped after either branch, so the next share tap must come more than 1000 ms
            // later.
            this.activity.lastShareClickTime = System.currentTimeMillis();
        }
    }
}
