/*
 * When its animation ends, makes the top and bottom divider views invisible, skipping any that are
 * null. INVISIBLE keeps their layout space, so surrounding views do not shift.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewsAnimatorListener extends AnimatorListenerAdapter {
    private final CameraMainActivity activity;

    HideViewsAnimatorListener(CameraMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (activity.dividerView != null) {
            activity.dividerView.setVisibility(View.INVISIBLE);
        }
        if (activity.bottomDivider != null) {
            activity.bottomDivider.setVisibility(View.INVISIBLE);
        }
    }
}
