/*
 * When its animation ends, hides the top and bottom dividers and shows the HDR wait view, skipping
 * any that are null. It repeats HideViewsAnimatorListener's work and adds the wait view, which
 * HideOverlayRunnable sets back to GONE.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowOverlayAnimatorListener extends AnimatorListenerAdapter {
    private final CameraMainActivity activity;

    ShowOverlayAnimatorListener(CameraMainActivity mainActivity) {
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
        if (activity.hdrWaitView != null) {
            activity.hdrWaitView.setVisibility(View.VISIBLE);
        }
    }
}
