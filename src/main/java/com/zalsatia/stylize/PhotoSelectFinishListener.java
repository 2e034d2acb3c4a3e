package com.zalsatia.stylize;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class PhotoSelectFinishListener implements View.OnClickListener {
    final TensorActivity activity;

    PhotoSelectFinishListener(TensorActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        // This logs the same event name as the close button.
        MobclickAgent.onEvent(this.activity, "stylize_click_photo_select");
        // It closes without overriding the transition, unlike the close button.
        this.activity.finish();
    }
}
