/*
 * Recomputes the top, bottom and content layout params with the same math whether the animation
 * ends or is cancelled. The layout therefore lands in the same place however it stops. The top
 * item's margin depends on whether the two views fit the available height, and the other areas
 * stack from that margin.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.camera.function.main.util.ScreenUtils;

/**
 * 布局动画监听器
 */
class LayoutAnimatorListener extends AnimatorListenerAdapter {
    final CameraMainActivity activity;
    final View topView;
    final View bottomView;
    final int totalHeight;
    final int itemHeight;
    final int padding;
    final RelativeLayout.LayoutParams topParams;
    final RelativeLayout.LayoutParams bottomParams;
    final View middleView;
    final RelativeLayout.LayoutParams contentParams;

    LayoutAnimatorListener(CameraMainActivity activity, View topView, View bottomView,
                           int totalHeight, int itemHeight, int padding,
                           RelativeLayout.LayoutParams topParams,
                           RelativeLayout.LayoutParams bottomParams,
                           View middleView, RelativeLayout.LayoutParams contentParams) {
        this.activity = activity;
        this.topView = topView;
        this.bottomView = bottomView;
        this.totalHeight = totalHeight;
        this.itemHeight = itemHeight;
        this.padding = padding;
        this.topParams = topParams;
        this.bottomParams = bottomParams;
        this.middleView = middleView;
        this.contentParams = contentParams;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // This is twice the top view's height plus the bottom view's height, up to integer
        // rounding: top 300 and bottom 200 give (300 + 100) * 2 = 800.
        int totalContentHeight = (topView.getHeight() + bottomView.getHeight() / 2) * 2;
        // itemHeight * 4 / 3 multiplies before dividing, so 90 gives 120. With totalHeight 1000
        // this limit is 880.
        int maxHeight = totalHeight - itemHeight * 4 / 3;
        
        // With padding 40 the test is 800 < 840, so topMargin becomes 40 + (120 - 90) / 2 = 55.
        // Without room it would be 15.
        if (totalContentHeight < maxHeight - padding) {
            topParams.topMargin = padding + (itemHeight * 4 / 3 - itemHeight) / 2;
            topParams.height = itemHeight;
        } else {
            topParams.topMargin = (itemHeight * 4 / 3 - itemHeight) / 2;
            topParams.height = itemHeight;
        }
        
        bottomParams.topMargin = middleView.getHeight();
        // The bottom area spans from the middle view's height to the top item's margin. The params
        // objects are changed in place.
        bottomParams.height = topParams.topMargin - bottomParams.topMargin;
        
        contentParams.topMargin = topParams.topMargin + itemHeight;
        // Content starts under the top item, at 55 + 90 = 145 in the example, and fills the rest
        // of the screen height.
        contentParams.height = ScreenUtils.getScreenHeight() - contentParams.topMargin;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        int totalContentHeight = (topView.getHeight() + bottomView.getHeight() / 2) * 2;
        int maxHeight = totalHeight - itemHeight * 4 / 3;
        
        if (totalContentHeight < maxHeight - padding) {
            topParams.topMargin = padding + (itemHeight * 4 / 3 - itemHeight) / 2;
            topParams.height = itemHeight;
        } else {
            topParams.topMargin = (itemHeight * 4 / 3 - itemHeight) / 2;
            topParams.height = itemHeight;
        }
        
        bottomParams.topMargin = middleView.getHeight();
        bottomParams.height = topParams.topMargin - bottomParams.topMargin;
        
        contentParams.topMargin = topParams.topMargin + itemHeight;
        contentParams.height = ScreenUtils.getScreenHeight() - contentParams.topMargin;
    }
}
