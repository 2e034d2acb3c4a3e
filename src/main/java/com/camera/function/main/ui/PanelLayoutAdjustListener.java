/*
 * Recomputes three RelativeLayout parameter sets when the panel animation ends or is canceled,
 * with the same rule in both callbacks. A gap fills the space between the header and the panel,
 * the panel keeps its fixed height centered in a slot 4/3 that height, and a footer runs from the
 * panel's bottom to the screen bottom. The extra margin is added to the panel's top only when the
 * top and bottom views leave room for it.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.camera.function.main.util.ScreenUtils;

/**
 * 面板布局调整监听器
 * 用于调整面板显示/隐藏时的布局位置
 */
class PanelLayoutAdjustListener extends AnimatorListenerAdapter {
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
    PanelLayoutAdjustListener(CameraMainActivity cameraMainActivity, View view, View view2, int i, int i2, int i3,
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
        // Integer arithmetic: for panelHeight 600 the slot is 800 and the offset is (800 − 600) /
        // 2 = 100. With top 80, bottom 120, total 1600 and margin 40, the test is (80 + 60) × 2 =
        // 280 < 1600 − 800 − 40 = 760, so topMargin becomes 140.
        if ((this.topView.getHeight() + (this.bottomView.getHeight() / 2)) * 2 < (this.totalHeight - ((this.panelHeight * 4) / 3)) - this.margin) {
            this.panelParams.topMargin = ((((this.panelHeight * 4) / 3) - this.panelHeight) / 2) + this.margin;
            this.panelParams.height = this.panelHeight;
        } else {
            this.panelParams.topMargin = (((this.panelHeight * 4) / 3) - this.panelHeight) / 2;
            this.panelParams.height = this.panelHeight;
        }
        // The gap height depends on the panel topMargin just chosen, so this step must follow the
        // branch above.
        this.gapParams.topMargin = this.headerView.getHeight();
        this.gapParams.height = this.panelParams.topMargin - this.gapParams.topMargin;
        // The footer's top depends on the panel topMargin; in the example 140 + 600 = 740, and its
        // height is the screen height minus 740.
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
