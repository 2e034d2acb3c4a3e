/*
 * Share button for the shown video. When no GIF conversion is running, it logs the click and
 * slides the share snackbar up into view. During conversion it shows a tip toast instead.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Toast;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class ShareClickListener implements View.OnClickListener {
    final CameraShowVideoActivity activity;

    ShareClickListener(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.converting) {
            MobclickAgent.onEvent(this.activity, "shortvideo_click_share");
            this.activity.snackbar.setVisibility(View.VISIBLE);
            // The snackbar starts offset by its own height and moves to 0 over 350 ms. For
            // example, a height of 120 px animates from 120 to 0.
            ObjectAnimator slideUp = ObjectAnimator.ofFloat(this.activity.snackbar, "translationY", new float[]{(float) this.activity.snackbar.getHeight(), 0.0f});
            slideUp.setDuration(350);
            slideUp.start();
            return;
        }
        // Toast failures are ignored, so the click never throws here.
        try {
            ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.video_to_gif_tip), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
