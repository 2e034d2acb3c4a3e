/*
 * Animator listener for the folder list's hide animation that acts only when the animation ends;
 * FolderShowEndListener is its counterpart and makes the list visible when a show starts.
 */
package com.zalsatia.stylize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderHideEndListener extends AnimatorListenerAdapter {

    final StylizeImageSelectActivity activity;

    FolderHideEndListener(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Set to GONE only after the slide ends, so the list is seen moving out.
        activity.folderRecycler.setVisibility(View.GONE);
    }
}
