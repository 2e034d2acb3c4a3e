/*
 * Copies each animated Float into TakePhotoButton.posY and redraws the button. Every
 * TakePhotoButton constructor creates one alongside the X listener.
 */
package com.camera.function.main.ui.module;

import android.animation.ValueAnimator;

// 更新拍照按钮的y坐标
class YPositionListener implements ValueAnimator.AnimatorUpdateListener {
    final TakePhotoButton button;

    YPositionListener(TakePhotoButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.posY = (Float) animation.getAnimatedValue();
        button.invalidate();
    }
}
