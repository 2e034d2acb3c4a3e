/*
 * Forwards the start and end callbacks of an animation to the CircleTouchController it was built
 * with; repeats are ignored.
 */
package com.camera.function.main.util;

import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    final CircleTouchController panel;

    PanelAnimationListener(CircleTouchController controller) {
        panel = controller;
    }

    public void onAnimationEnd(Animation animation) {
        panel.onAnimationEnd();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        panel.onAnimationStart();
    }
}
