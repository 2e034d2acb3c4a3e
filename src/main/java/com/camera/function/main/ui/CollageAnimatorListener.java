/*
 * On every animation frame, marks the PanelController's animation as not finished and reports the
 * stored letterbox index; ToggleAnimatorListener sets the flag back at the end.
 */
package com.camera.function.main.ui;

import android.animation.ValueAnimator;

class CollageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final int index;
    final PanelController host;

    CollageAnimatorListener(PanelController panelController, int i) {
        this.host = panelController;
        this.index = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        host.setAnimationFinished(false);
        host.setAnimatingLetterbox(index);
    }
}
