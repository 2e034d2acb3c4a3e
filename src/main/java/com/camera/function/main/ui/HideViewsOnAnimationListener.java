/*
 * Sets two views to GONE when the animation either finishes or is canceled, so they end up hidden
 * in both cases.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewsOnAnimationListener extends AnimatorListenerAdapter {
    final CameraMainActivity activity;
    final View firstView;
    final View secondView;

    HideViewsOnAnimationListener(CameraMainActivity cameraMainActivity, View view, View view2) {
        this.activity = cameraMainActivity;
        this.firstView = view;
        this.secondView = view2;
    }

    /**
     * The cancel path repeats the end path, so a canceled animation still leaves both views
     * removed rather than stuck partway through.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
    }
}
