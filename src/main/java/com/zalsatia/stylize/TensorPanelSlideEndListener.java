/*
 * Animator end callback that sets TensorActivity's sharePanel to GONE after the slide-down
 * animation from TensorPanelSlideListener completes, reaching the activity through that owner.
 */
package com.zalsatia.stylize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class TensorPanelSlideEndListener extends AnimatorListenerAdapter {
    final TensorPanelSlideListener owner;

    TensorPanelSlideEndListener(TensorPanelSlideListener tensorPanelSlideListener){
        this.owner = tensorPanelSlideListener;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.activity.sharePanel.setVisibility(View.GONE);
    }
}
