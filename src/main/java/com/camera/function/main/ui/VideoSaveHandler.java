/*
 * Handles message 0 by stopping the progress bar, showing the save button with its done image and
 * re-enabling the save layout; other message codes are ignored.
 */
package com.camera.function.main.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.camera.sketch.camera.pencil.R;

class VideoSaveHandler extends Handler {
    final CameraShowVideoActivity activity;

    /**
     * The no-argument Handler uses the constructing thread's Looper, so it must be created on the
     * main thread for these view changes.
     */
    VideoSaveHandler(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // Each view is null-checked, so a missing one is skipped.
            if (this.activity.progressBar != null) {
                this.activity.progressBar.stop();
            }
            if (this.activity.saveVideoButton != null) {
                this.activity.saveVideoButton.setVisibility(View.VISIBLE);
                this.activity.saveVideoButton.setImageResource(R.drawable.bg_save_video_done);
            }
            if (this.activity.saveLayout != null) {
                this.activity.saveLayout.setEnabled(true);
            }
        }
    }
}
