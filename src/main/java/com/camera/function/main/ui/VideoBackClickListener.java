/*
 * Back button for the video screen. While a GIF conversion runs, it shows a tip toast and does
 * nothing else. Otherwise it either starts GIF conversion or finishes with the exit animation,
 * depending on finishOnExit.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.Toast;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;

class VideoBackClickListener implements View.OnClickListener {
    final CameraShowVideoActivity activity;

    VideoBackClickListener(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.converting) {
            // When finishOnExit is false, startGifConversion runs instead of closing the screen.
            if (!this.activity.finishOnExit) {
                this.activity.startGifConversion();
                return;
            }
            this.activity.finish();
            this.activity.overridePendingTransition(0, R.anim.activity_out);
            return;
        }
        try {
            ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.video_to_gif_tip), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }
}
