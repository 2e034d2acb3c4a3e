/*
 * Animator listener that sets the activity's shareSheetLayout to GONE once the animation it is
 * attached to ends, so the sheet stops taking layout space.
 */
package com.zalsatia.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideEditPanelEndListener extends AnimatorListenerAdapter {
    final EditImageActivity activity;

    HideEditPanelEndListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.shareSheetLayout.setVisibility(View.GONE);
    }
}
