/*
 * Sets two given views to GONE when an animation finishes or is canceled, so they end up hidden
 * however the animation stops.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewsAnimatorListener2 extends AnimatorListenerAdapter {
    final CameraMainActivity activity;
    final View firstView;
    final View secondView;

    HideViewsAnimatorListener2(CameraMainActivity cameraMainActivity, View fv, View sv) {
        this.activity = cameraMainActivity;
        this.firstView = fv;
        this.secondView = sv;
    }

    /**
     * Does the same work as onAnimationEnd. If both callbacks fire for one animation, the views
     * are set GONE twice with no further effect.
     */
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
    }
}
