package com.lanbetec.editimagesingleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets the folder RecyclerView to GONE only when an animation ends, so a view being animated out
 * stays visible while it moves and leaves the layout at the end.
 */
class HideOnEndListener extends AnimatorListenerAdapter {
    final ImageSingleSelectorActivity activity;

    HideOnEndListener(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.activity.folderRecycler.setVisibility(View.GONE);
    }
}
