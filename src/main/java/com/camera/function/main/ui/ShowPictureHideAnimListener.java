/*
 * Completes the snackbar slide started by ShowPictureClickListener: when the animation finishes,
 * sets the snackbar GONE, reaching the activity through that listener's field.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowPictureHideAnimListener extends AnimatorListenerAdapter {
    final ShowPictureClickListener owner;

    ShowPictureHideAnimListener(ShowPictureClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.activity.snackbarLayout.setVisibility(View.GONE);
    }
}
