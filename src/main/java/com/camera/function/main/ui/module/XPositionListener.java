/*
 * Copies each animated Float into TakePhotoButton.posX and redraws. The release animation uses it
 * to bounce the shutter back to centerX.
 */
package com.camera.function.main.ui.module;

import android.animation.ValueAnimator;

// 更新拍照按钮的x坐标
class XPositionListener implements ValueAnimator.AnimatorUpdateListener {
    final TakePhotoButton button;

    XPositionListener(TakePhotoButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.posX = (Float) animation.getAnimatedValue();
        button.invalidate();
    }
}
