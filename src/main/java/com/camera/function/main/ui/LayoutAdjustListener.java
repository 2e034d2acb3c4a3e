/*
 * Recomputes three RelativeLayout parameter sets when the animation ends or is canceled, using the
 * same rule in both cases. The rule stacks a gap region under the header, a panel of fixed height,
 * and a footer that reaches the bottom of the screen. The panel sits inside a slot 4/3 its height
 * and is pushed down by the margin only when the top and bottom views leave enough room.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.camera.function.main.util.ScreenUtils;

/**
 * 布局调整监听器
 * 用于调整面板布局参数
 */
class LayoutAdjustListener extends AnimatorListenerAdapter {
    final CameraMainActivity activity;
    final View topView;
    final View bottomView;
    final int totalHeight;
    final int panelHeight;
    final int margin;
    final RelativeLayout.LayoutParams panelParams;
    final RelativeLayout.LayoutParams gapParams;
    final View headerView;
    final RelativeLayout.LayoutParams footerParams;
    LayoutAdjustListener(CameraMainActivity cameraMainActivity, View view, View view2, int i, int i2, int i3,
                         RelativeLayout.LayoutParams layoutParams, RelativeLayout.LayoutParams layoutParams2,
                         View view3, RelativeLayout.LayoutParams layoutParams3) {
        this.activity = cameraMainActivity;
        this.topView = view;
        this.bottomView = view2;
        this.totalHeight = i;
        this.panelHeight = i2;
        this.margin = i3;
        this.panelParams = layoutParams;
        this.gapParams = layoutParams2;
        this.headerView = view3;
        this.footerParams = layoutParams3;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // With panelHeight 900 the slot is 1200 and the centering offset is (1200 − 900) / 2 =
        // 150. Take top 100, bottom 200, total 2000 and margin 50: the test is (100 + 100) × 2 =
        // 400 < 2000 − 1200 − 50 = 750. That passes, so topMargin becomes 150 + 50 = 200.
        if ((this.topView.getHeight() + (this.bottomView.getHeight() / 2)) * 2 < (this.totalHeight - ((this.panelHeight * 4) / 3)) - this.margin) {
            this.panelParams.topMargin = ((((this.panelHeight * 4) / 3) - this.panelHeight) / 2) + this.margin;
            this.panelParams.height = this.panelHeight;
        } else {
            this.panelParams.topMargin = (((this.panelHeight * 4) / 3) - this.panelHeight) / 2;
            this.panelParams.height = this.panelHeight;
        }
        // The gap starts under the header and ends at the panel's top. A header 120 tall with a
        // panel topMargin of 200 gives a gap height of 80.
        this.gapParams.topMargin = this.headerView.getHeight();
        this.gapParams.height = this.panelParams.topMargin - this.gapParams.topMargin;
        // The footer starts right below the panel, at 200 + 900 = 1100 in the example, and its
        // height is the screen height minus 1100.
        this.footerParams.topMargin = this.panelParams.topMargin + this.panelHeight;
        this.footerParams.height = ScreenUtils.getScreenHeight() - this.footerParams.topMargin;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if ((this.topView.getHeight() + (this.bottomView.getHeight() / 2)) * 2 < (this.totalHeight - ((this.panelHeight * 4) / 3)) - this.margin) {
            this.panelParams.topMargin = ((((this.panelHeight * 4) / 3) - this.panelHeight) / 2) + this.margin;
            this.panelParams.height = this.panelHeight;
        } else {
            this.panelParams.topMargin = (((this.panelHeight * 4) / 3) - this.panelHeight) / 2;
            this.panelParams.height = this.panelHeight;
        }
        this.gapParams.topMargin = this.headerView.getHeight();
        this.gapParams.height = this.panelParams.topMargin - this.gapParams.topMargin;
        this.footerParams.topMargin = this.panelParams.topMargin + this.panelHeight;
        this.footerParams.height = ScreenUtils.getScreenHeight() - this.footerParams.topMargin;
    }
}
