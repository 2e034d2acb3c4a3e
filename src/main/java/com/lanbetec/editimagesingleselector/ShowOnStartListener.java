package com.lanbetec.editimagesingleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets the folder RecyclerView to VISIBLE as soon as an animation starts, so a slide-in has a
 * visible view from its first frame. It is the mirror of HideOnEndListener.
 */
class ShowOnStartListener extends AnimatorListenerAdapter {
    final ImageSingleSelectorActivity activity;

    ShowOnStartListener(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.activity.folderRecycler.setVisibility(View.VISIBLE);
    }
}
