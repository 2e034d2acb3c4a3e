/*
 * Removes the activity's snackbar from layout once the animation owned by the controls toggle has
 * ended.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final ControlsToggleClickListener owner;

    HideOnAnimationEndListener(ControlsToggleClickListener controlsToggleClickListener) {
        this.owner = controlsToggleClickListener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // GONE also frees the snackbar's layout space, unlike INVISIBLE.
        this.owner.activity.snackbar.setVisibility(View.GONE);
    }
}
