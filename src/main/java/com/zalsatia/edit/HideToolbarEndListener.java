/*
 * Animator listener that, once the slide-down ends, reaches the activity through the
 * HideToolbarClickListener that created it and sets the share sheet GONE.
 */
package com.zalsatia.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideToolbarEndListener extends AnimatorListenerAdapter {
    final HideToolbarClickListener toolbar;

    HideToolbarEndListener(HideToolbarClickListener toolbar) {
        super();
        this.toolbar = toolbar;
    }

    @Override
    public void onAnimationEnd(Animator bottomMenuHide) {
        super.onAnimationEnd(bottomMenuHide);
        toolbar.activity.shareSheetLayout.setVisibility(View.GONE);
    }
}
