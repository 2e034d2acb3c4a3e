package com.zalsatia.stylize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator end callback that sets TensorActivity's sharePanel to GONE when an animation it is
 * attached to finishes, holding the activity directly.
 */
class StylizeHideAnimatorListener extends AnimatorListenerAdapter {
    final TensorActivity activity;

    StylizeHideAnimatorListener(TensorActivity activity){
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.sharePanel.setVisibility(View.GONE);
    }
}
