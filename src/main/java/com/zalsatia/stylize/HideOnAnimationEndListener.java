/*
 * Once the animation it listens to ends, it runs the superclass callback and then sets the
 * TensorActivity's sharePanel to GONE, which removes the panel from layout.
 */
package com.zalsatia.stylize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final TensorActivity activity;

    HideOnAnimationEndListener(TensorActivity tensorActivity) {
        activity = tensorActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        activity.sharePanel.setVisibility(View.GONE);
    }
}
