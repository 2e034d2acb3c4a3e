/*
 * Animator listener for the folder list's show animation that acts when the slide starts;
 * FolderHideEndListener is its counterpart and sets the list GONE when the hide slide ends.
 */
package com.zalsatia.stylize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderShowEndListener extends AnimatorListenerAdapter {

    final StylizeImageSelectActivity activity;

    FolderShowEndListener(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Made visible when the slide starts, because the list stays GONE between shows.
        activity.folderRecycler.setVisibility(View.VISIBLE);
    }
}
