/*
 * Animator listener that shows the activity's flash icon when the pro-mode fade-in ends, reaching
 * the activity through the click listener that created it.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProModeFadeInListener extends AnimatorListenerAdapter {
    final ProModeClickListener outer;

    ProModeFadeInListener(ProModeClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.outer.activity.flashIcon.setVisibility(View.VISIBLE);
    }
}
