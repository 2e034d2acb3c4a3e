/*
 * When an animation ends, marks the PanelController's animation as finished;
 * CollageAnimatorListener clears that flag on each frame.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ToggleAnimatorListener extends AnimatorListenerAdapter {
    final PanelController host;

    ToggleAnimatorListener(PanelController panelController) {
        this.host = panelController;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        host.setAnimationFinished(true);
    }
}
