/*
 * Makes the folder list VISIBLE as its slide-up animation begins, because the list is kept GONE
 * while closed and would otherwise animate unseen.
 */
package com.zalsatia.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderShowListener extends AnimatorListenerAdapter {

    final EditImageSelectActivity activity;

    FolderShowListener(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

        super.onAnimationStart(animation);

        activity.folderRecycler.setVisibility(View.VISIBLE);
    }
}
