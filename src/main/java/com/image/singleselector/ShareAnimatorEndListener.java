/*
 * Animation listener that sets the activity's snackbarLayout to GONE once the animation ends, so
 * the slid-out view no longer takes layout space or receives touches.
 */
package com.image.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShareAnimatorEndListener extends AnimatorListenerAdapter {
    final ShowProductionImageActivity activity;

    ShareAnimatorEndListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator downAnimator) {
        super.onAnimationEnd(downAnimator);
        activity.snackbarLayout.setVisibility(View.GONE);
    }
}
