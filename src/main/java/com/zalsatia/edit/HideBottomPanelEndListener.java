/*
 * Animator listener that sets the share sheet INVISIBLE when the slide-down ends; unlike GONE,
 * INVISIBLE keeps the sheet's space in the layout while hiding it.
 */
package com.zalsatia.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideBottomPanelEndListener extends AnimatorListenerAdapter {
    final HideBottomPanelClickListener panel;

    HideBottomPanelEndListener(HideBottomPanelClickListener panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        panel.activity.shareSheetLayout.setVisibility(View.INVISIBLE);
    }
}
