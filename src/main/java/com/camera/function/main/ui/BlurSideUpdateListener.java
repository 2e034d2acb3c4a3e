/*
 * Passes each animation frame's rotation to BlurAnimator.showSide, so the visible picture switches
 * at the quarter turn while the card turns.
 */
package com.camera.function.main.ui;

import android.animation.ValueAnimator;

class BlurSideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BlurAnimator owner;

    BlurSideUpdateListener(BlurAnimator owner) {
        this.owner = owner;
    }

    /**
     * Shows the side that faces the viewer at each animated angle.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is a Float because the animator is built with ofFloat.
        owner.showSide((Float) animation.getAnimatedValue());
    }
}
