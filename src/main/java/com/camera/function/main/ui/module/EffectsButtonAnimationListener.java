/*
 * When an EffectsButton animation ends, this listener clears the button's animation and then calls
 * its listener's onAnimationFinished, if one is set. Start and repeat events are ignored.
 */
package com.camera.function.main.ui.module;

import android.view.animation.Animation;

// EffectsButton 动画结束时清除动画并通知监听器
class EffectsButtonAnimationListener implements Animation.AnimationListener {
    final EffectsButton button;

    EffectsButtonAnimationListener(EffectsButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 清除动画
        button.clearAnimation();
        // 通知监听器
        if (button.listener != null) {
            button.listener.onAnimationFinished();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
