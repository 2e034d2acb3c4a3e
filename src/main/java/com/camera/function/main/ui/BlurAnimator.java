/*
 * Flips a frame that holds two pictures. rotate sets the scale and visibility, then either jumps
 * to the target angle or animates the rotation property to it. showSide picks the visible picture
 * from the angle. While the animation runs, BlurSideUpdateListener calls showSide on every frame,
 * and an end listener calls it once with the target, so the right picture shows both during the
 * turn and at rest. Front and back are looked up by id once, when the builder builds.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Turns a frame that holds two pictures like a card: past a quarter turn the back picture is
 * shown instead of the front one. Used for the blurred flip when the camera switches.
 */
class BlurAnimator {
    private final FrameLayout container;
    private final View front;
    private final View back;
    private final int axis;
    private final float scale;
    /**
     * When false, every rotate call jumps straight to its target.
     */
    private boolean animated = true;

    private BlurAnimator(BlurAnimatorBuilder builder) {
        this.container = builder.container;
        this.front = container.findViewById(builder.frontId);
        this.back = container.findViewById(builder.backId);
        this.axis = builder.axis;
        this.scale = builder.scale;
    }

    void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Turns the frame about the given axis (0 x, 1 y) to the angle in degrees, over the duration
     * in milliseconds (at once when not animated or for a duration of 0).
     */
    void rotate(int rotationAxis, float degrees, int durationMs) {
        // 0 selects rotationX; any other value selects rotationY.
        final String property = rotationAxis == 0 ? "rotationX" : "rotationY";
        container.setScaleX(scale);
        container.setScaleY(scale);
        container.setVisibility(View.VISIBLE);
        if (!animated || durationMs <= 0) {
            if (rotationAxis == 0) {
                container.setRotationX(degrees);
            } else {
                container.setRotationY(degrees);
            }
            showSide(degrees);
            return;
        }
        // Given a single value, the animator starts from the frame's current rotation, so each
        // turn continues from wherever the last one stopped.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, property, degrees);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new BlurSideUpdateListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the side for the target angle once the turn ends, which also happens when
                // it is cancelled.
                showSide(degrees);
            }
        });
        animator.start();
    }

    void showSide(float degrees) {
        // Examples: 180 shows the back, while 90 and 270 still show the front. 450 folds to 90,
        // which is the front. -200 keeps its sign under %, and abs gives 200, which is the back.
        float angle = Math.abs(degrees % 360f);
        boolean backSide = angle > 90f && angle < 270f;
        // A view missing from the frame is null here and is skipped.
        if (front != null) {
            front.setVisibility(backSide ? View.INVISIBLE : View.VISIBLE);
        }
        if (back != null) {
            back.setVisibility(backSide ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Collects the frame, its two pictures, the axis and the scale.
     */
    static class BlurAnimatorBuilder {
        final FrameLayout container;
        int frontId;
        int backId;
        int axis = 1;
        float scale = 1.0f;

        BlurAnimatorBuilder(FrameLayout container) {
            this.container = container;
        }

        void setViews(int frontId, int backId) {
            this.frontId = frontId;
            this.backId = backId;
        }

        void setAxis(int axis) {
            this.axis = axis;
        }

        void setScale(float scale) {
            this.scale = scale;
        }

        BlurAnimator build() {
            return new BlurAnimator(this);
        }
    }
}
