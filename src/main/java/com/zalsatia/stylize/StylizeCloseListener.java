/*
 * Close-button handler for TensorActivity that logs the tap and broadcasts close_animation before
 * choosing one of three exits. If isStylized is true, a discard dialog is shown. If the share
 * panel is missing or not visible, the activity finishes with activity_out. Otherwise the visible
 * panel slides down and StylizeCloseEndListener hides it.
 */
package com.zalsatia.stylize;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

class StylizeCloseListener implements View.OnClickListener {
    final TensorActivity activity;

    StylizeCloseListener(TensorActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "stylize_click_photo_select");
        // Sent on every path, including the dialog and panel cases where the activity stays open.
        this.activity.sendBroadcast(new Intent("close_animation"));
        if (this.activity.isStylized) {
            this.activity.showDiscardDialog();
        } else if (this.activity.sharePanel == null || this.activity.sharePanel.getVisibility() != View.VISIBLE) {
            this.activity.finish();
            this.activity.overridePendingTransition(0, R.anim.activity_out);
        } else {
            // Animating translationY from 0 to the panel height moves it fully below its laid-out
            // position; a 600-pixel panel ends 600 pixels lower over 350 ms.
            ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(this.activity.sharePanel, "translationY", 0.0f, (float) this.activity.sharePanel.getHeight());
            bounceAnim.setDuration(350);
            bounceAnim.start();
            bounceAnim.addListener(new StylizeCloseEndListener(this));
        }
    }
}
