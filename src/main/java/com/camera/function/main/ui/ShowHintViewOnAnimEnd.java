/*
 * Listener for the bottomBar2 slide started by a focus tap in PreviewTouchListener.onTap; at its
 * end flashIcon is shown, which onTap checked for null before starting the animation.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

 class ShowHintViewOnAnimEnd extends AnimatorListenerAdapter {
        final PreviewTouchListener owner;

        ShowHintViewOnAnimEnd(PreviewTouchListener owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.owner.activity.flashIcon.setVisibility(View.VISIBLE);
        }
    }
