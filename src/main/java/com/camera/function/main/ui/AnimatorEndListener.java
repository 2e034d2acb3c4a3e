/*
 * Marks the panel controller's animation as finished by calling setAnimationFinished(true) once
 * the animator ends, after the adapter's own end handling.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndListener extends AnimatorListenerAdapter {
    final PanelController controller;

    AnimatorEndListener(PanelController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        controller.setAnimationFinished(true);
    }
}
