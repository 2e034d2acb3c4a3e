/*
 * Marks the snackbar layout GONE once the hide animation ends, so it takes no layout space after
 * sliding out.
 */
package com.image.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewAnimatorListener extends AnimatorListenerAdapter {

    final HideBarClickListener owner;

    HideViewAnimatorListener(HideBarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.activity.snackbarLayout.setVisibility(View.GONE);
    }
}
