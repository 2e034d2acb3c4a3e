/*
 * When the animation it listens to ends, it runs the superclass callback and then sets the
 * TensorActivity's sharePanel to GONE, so the panel no longer takes layout space.
 */
package com.zalsatia.stylize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutEndListener extends AnimatorListenerAdapter {
    final TensorActivity activity;

    FadeOutEndListener(TensorActivity tensorActivity) {
        activity = tensorActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        activity.sharePanel.setVisibility(View.GONE);
    }
}
