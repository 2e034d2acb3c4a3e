/*
 * Hides the viewer's snackbarLayout when the animation it listens to ends.
 */
package com.image.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowProductionAnimationEndListener extends AnimatorListenerAdapter {

    final ShowProductionImageActivity activity;

    ShowProductionAnimationEndListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The adapter's default handling runs first, then the layout is removed from view.
        super.onAnimationEnd(animation);
        activity.snackbarLayout.setVisibility(View.GONE);
    }
}
