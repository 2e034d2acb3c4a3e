/*
 * Listens for the end of an animation on the video screen. It runs the default end handling, then
 * sets the snackbar view to GONE so it no longer takes up layout space.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

// Hides the snackbar view when its animation ends.
class VideoHideAnimatorListener extends AnimatorListenerAdapter {
    final CameraShowVideoActivity activity;
    VideoHideAnimatorListener(CameraShowVideoActivity activity) { this.activity = activity; }
    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        activity.snackbar.setVisibility(View.GONE);
    }
}
