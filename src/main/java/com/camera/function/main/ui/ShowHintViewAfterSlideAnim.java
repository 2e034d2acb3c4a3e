/*
 * Listener for the bottomBar2 slide started by PreviewTouchListener.onSlide; when it ends,
 * flashIcon becomes visible, which onSlide checked for null before starting.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

 class ShowHintViewAfterSlideAnim extends AnimatorListenerAdapter {
        final PreviewTouchListener owner;

        ShowHintViewAfterSlideAnim(PreviewTouchListener owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            owner.activity.flashIcon.setVisibility(View.VISIBLE);
        }
    }
