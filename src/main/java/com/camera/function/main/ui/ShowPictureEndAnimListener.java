/*
 * Sets the picture screen's snackbar to GONE once an animation ends, so the slid-away layout no
 * longer takes space or receives touches.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowPictureEndAnimListener extends AnimatorListenerAdapter {
    final CameraShowPictureActivity activity;

    ShowPictureEndAnimListener(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.snackbarLayout.setVisibility(View.GONE);
    }
}
