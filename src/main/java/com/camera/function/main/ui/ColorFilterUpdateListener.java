/*
 * Tints a circular image view on each frame of a color animator, using the frame's ARGB value as a
 * multiply color filter, so the view's shading follows the pulse that GalleryPulseRunnable runs.
 */
package com.camera.function.main.ui;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;

import de.hdodenhof.circleimageview.CircleImageView;

class ColorFilterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final GalleryPulseRunnable owner;
    final CircleImageView view;

    ColorFilterUpdateListener(GalleryPulseRunnable owner, CircleImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value is an Integer because the animator is built with ofInt and an
        // ArgbEvaluator.
        this.view.setColorFilter(((Integer)animator.getAnimatedValue()).intValue(), PorterDuff.Mode.MULTIPLY);
    }
}
