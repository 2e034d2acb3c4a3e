/*
 * Runnable that hides the gallery thumbnail with a scale-in animation, but only while the
 * activity's focusTask is still set.
 */
package com.camera.function.main.ui;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.camera.sketch.camera.pencil.R;

/**
 * The timer task to hide gallery.
 */
class HideGalleryTimerTask implements Runnable {
    final UiPostTimerTask parentTask;

    HideGalleryTimerTask(UiPostTimerTask uiPostTimerTask) {
        this.parentTask = uiPostTimerTask;
    }

    @Override
    public void run() {
        // A null focusTask means the timer was already cancelled, so only a log line is written.
        if (this.parentTask.activity.focusTask != null) {
            Animation hideAnim = AnimationUtils.loadAnimation(this.parentTask.activity, R.anim.anim_gallery_scale_in);
            this.parentTask.activity.thumbnailView.startAnimation(hideAnim);
            // HideAfterAnimationListener, built with this task, handles the end of the animation.
            hideAnim.setAnimationListener(new HideAfterAnimationListener(this));
        } else {
            Log.d("CameraMainActivity", "hideGalleryTimerTask: as already cancelled");
        }
    }
}
