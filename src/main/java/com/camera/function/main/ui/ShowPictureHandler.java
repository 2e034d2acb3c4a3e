/*
 * Handles message code 0 for the picture screen: stops the progress spinner, shows the save button
 * with its download icon, then closes the activity with R.anim.activity_out as the exit animation.
 * Other message codes are ignored.
 */
package com.camera.function.main.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.camera.sketch.camera.pencil.R;

class ShowPictureHandler extends Handler {
    final CameraShowPictureActivity activity;

    ShowPictureHandler(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if(message.what == 0) {
            if(this.activity.progressBar != null) {
                this.activity.progressBar.stop();
            }

            if(this.activity.saveButton != null) {
                this.activity.saveButton.setVisibility(View.VISIBLE);
                if(this.activity.darkBackground) {
                    this.activity.saveButton.setImageResource(R.drawable.bg_showpic_download);
                } else {
                    this.activity.saveButton.setImageResource(R.drawable.bg_showpic_download);
                }
            }

            // overridePendingTransition has to follow finish() for the custom exit animation to
            // apply; 0 means the screen underneath gets no enter animation.
            this.activity.finish();
            this.activity.overridePendingTransition(0, R.anim.activity_out);
        }

    }
}
