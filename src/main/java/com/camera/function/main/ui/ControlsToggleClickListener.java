/*
 * On click, slides a visible snackbar down by its own height over 350 ms. A
 * HideOnAnimationEndListener built from this listener handles the end of the slide.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;

class ControlsToggleClickListener implements View.OnClickListener {

    final CameraShowVideoActivity activity;

    ControlsToggleClickListener(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or non-visible snackbar makes the click do nothing.
        if (activity.snackbar != null && activity.snackbar.getVisibility() == View.VISIBLE) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(activity.snackbar, "translationY", 0, activity.snackbar.getHeight());
            anim.setDuration(350L);
            anim.start();
            anim.addListener(new HideOnAnimationEndListener(this));
        }
    }
}
