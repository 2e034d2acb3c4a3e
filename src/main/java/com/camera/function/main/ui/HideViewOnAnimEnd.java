/*
 * End-of-animation listener for HideSlidePanelClickListener that removes the snackbar from layout
 * once it has slid out of view.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewOnAnimEnd extends AnimatorListenerAdapter {
    final HideSlidePanelClickListener owner;

    HideViewOnAnimEnd(HideSlidePanelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        owner.activity.snackbar.setVisibility(View.GONE);
    }
}
