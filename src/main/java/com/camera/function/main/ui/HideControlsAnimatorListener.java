/*
 * Sets the video activity's snackbar to GONE once the animation it listens to finishes, so it
 * stops taking layout space. The superclass callback runs first.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideControlsAnimatorListener extends AnimatorListenerAdapter {
    private final CameraShowVideoActivity activity;

    HideControlsAnimatorListener(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.snackbar.setVisibility(View.GONE);
    }
}
