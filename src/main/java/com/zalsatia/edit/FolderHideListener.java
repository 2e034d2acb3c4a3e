/*
 * Finishes the folder popup's slide-down. When the hide animation ends it sets the folder list
 * GONE, so the list no longer takes touches or layout space.
 */
package com.zalsatia.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderHideListener extends AnimatorListenerAdapter {

    final EditImageSelectActivity activity;

    FolderHideListener(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        super.onAnimationEnd(animation);

        activity.folderRecycler.setVisibility(View.GONE);
    }
}
