/*
 * Animator listener with the same effect as HideEditPanelEndListener: when its animation ends, the
 * activity's shareSheetLayout becomes GONE and stops taking layout space.
 */
package com.zalsatia.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideEditPanelEndListenerAlt extends AnimatorListenerAdapter {
    final EditImageActivity activity;

    HideEditPanelEndListenerAlt(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.shareSheetLayout.setVisibility(View.GONE);
    }
}
