/*
 * Click handler that opens TensorActivity's share menu and then logs a stylize_click_share event;
 * unlike the share target buttons, it has no debounce.
 */
package com.zalsatia.stylize;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class StylizeShareListener implements View.OnClickListener {
    final TensorActivity activity;

    StylizeShareListener(TensorActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showShareMenu();
        MobclickAgent.onEvent(this.activity, "stylize_click_share");
    }
}
