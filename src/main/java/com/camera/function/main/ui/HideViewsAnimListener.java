/*
 * The same cleanup runs whether the animation ends or is cancelled: contentView and overlayView
 * become GONE, barView gets translucent_bar_background and scrimView gets a fixed ARGB value.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.camera.sketch.camera.pencil.R;

/**
 * The animatorListener to hide two views and restore two background colours.
 */
class HideViewsAnimListener extends AnimatorListenerAdapter {
    final CameraMainActivity activity;

    final View contentView;
    final View overlayView;
    final View barView;
    final View scrimView;

    HideViewsAnimListener(CameraMainActivity activity, View contentView, View overlayView,
                          View barView, View scrimView) {
        this.activity = activity;
        this.contentView = contentView;
        this.overlayView = overlayView;
        this.barView = barView;
        this.scrimView = scrimView;
    }

    /**
     * Animator calls onAnimationEnd after onAnimationCancel, so on cancel this cleanup runs twice;
     * the steps give the same result when repeated.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);

        this.contentView.setVisibility(View.GONE);
        this.overlayView.setVisibility(View.GONE);

        barView.setBackgroundColor(this.activity
                .getResources().getColor(R.color.translucent_bar_background));
        this.scrimView.setBackgroundColor(542724685);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        this.contentView.setVisibility(View.GONE);
        this.overlayView.setVisibility(View.GONE);

        barView.setBackgroundColor(this.activity
                .getResources().getColor(R.color.translucent_bar_background));
        this.scrimView.setBackgroundColor(542724685);
    }
}
