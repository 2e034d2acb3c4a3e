/*
 * Hides the activity's snackbarLayout with View.GONE when the animation it listens to ends, after
 * the adapter's default end handling.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener2 extends AnimatorListenerAdapter {
    final CameraShowPictureActivity activity;

    HideOnAnimationEndListener2(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.snackbarLayout.setVisibility(View.GONE);
    }
}
