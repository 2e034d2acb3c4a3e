/*
 * When an animation ends or is canceled, hides two views and resets the backgrounds of two others.
 * The third view gets the translucent_bar_background color resource and the fourth a fixed ARGB
 * literal. Both callbacks do identical work, so the final state does not depend on how the
 * animation stopped.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.camera.sketch.camera.pencil.R;

class HideViewsTintAnimatorListener extends AnimatorListenerAdapter {

    final CameraMainActivity activity;
    final View firstView;
    final View secondView;
    final View thirdView;
    final View fourthView;

    HideViewsTintAnimatorListener(CameraMainActivity cameraMainActivity, View fv, View sv, View tv, View fv2) {
        this.activity = cameraMainActivity;
        this.firstView = fv;
        this.secondView = sv;
        this.thirdView = tv;
        this.fourthView = fv2;
    }

    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
        // Resources.getColor(int) is deprecated from API 23 in favor of the theme-aware overload,
        // but it still returns the resource's color here.
        this.thirdView.setBackgroundColor(this.activity.getResources().getColor(R.color.translucent_bar_background));
        // The color is a literal int rather than a resource, so changing it means editing it in
        // both callbacks.
        this.fourthView.setBackgroundColor(0x2059524D);
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.firstView.setVisibility(View.GONE);
        this.secondView.setVisibility(View.GONE);
        this.thirdView.setBackgroundColor(this.activity.getResources().getColor(R.color.translucent_bar_background));
        this.fourthView.setBackgroundColor(0x2059524D);
    }

}
