/*
 * Slides the activity's snackbarLayout down by its own height over 350 ms when clicked, and hands
 * the end of the animation to HideViewAnimatorListener.
 */
package com.image.singleselector;

import android.animation.ObjectAnimator;
import android.view.View;

class HideBarClickListener implements View.OnClickListener {

    final ShowProductionImageActivity activity;

    HideBarClickListener(ShowProductionImageActivity owner) {this.activity = owner;}

    @Override
    public void onClick(View v) {
        // lastClickTime is shared with ShowBarClickListener, so a click within 1000 ms of either
        // listener's last accepted click is ignored.
        if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(activity.snackbarLayout, "translationY", 0f, activity.snackbarLayout.getHeight());
            hideAnimator.setDuration(350);
            hideAnimator.start();
            hideAnimator.addListener(new HideViewAnimatorListener(this));
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
