/*
 * Copies each animated Float into TakePhotoButton.scale and redraws the button. setScale attaches
 * this listener to its 500 ms animator.
 */
package com.camera.function.main.ui.module;

import android.animation.ValueAnimator;

// 更新拍照按钮的缩放值
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TakePhotoButton button;

    ScaleUpdateListener(TakePhotoButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.scale = (Float) animation.getAnimatedValue();
        button.invalidate();
    }
}
