/*
 * Animator end callback that sets TensorActivity's sharePanel to GONE once the slide-down started
 * by StylizeCloseListener finishes, reaching the activity through that owner.
 */
package com.zalsatia.stylize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class StylizeCloseEndListener extends AnimatorListenerAdapter {
    final StylizeCloseListener owner;

    StylizeCloseEndListener(StylizeCloseListener stylizeCloseListener){
        this.owner = stylizeCloseListener;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.activity.sharePanel.setVisibility(View.GONE);
    }
}
