/*
 * Recomputes three RelativeLayout parameter sets when an animation ends or is canceled, so the
 * layout settles in the same state either way. Both callbacks run the same arithmetic. A row one
 * cellHeight tall is placed either below a bottonHeight offset or at the top. The back layout
 * fills the gap from the preview's current height down to that row. The preview params start just
 * under the row and extend to the screen height from ScreenUtils. The params objects are changed
 * in place, and this class never calls setLayoutParams or requestLayout on any view.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.camera.function.main.util.ScreenUtils;

class CameraLayoutAnimatorListener extends AnimatorListenerAdapter {

    final CameraMainActivity activity;
    final View focusLayout;
    final View layoutBackLayout;
    final int screenHeight;
    final int cellHeight;
    final int bottonHeight;
    final RelativeLayout.LayoutParams mLayoutParams;
    final RelativeLayout.LayoutParams mBackLayoutParams;
    final View previewLayout;
    final RelativeLayout.LayoutParams mPreviewParams;

    CameraLayoutAnimatorListener(CameraMainActivity cameraMainActivity, View fl, View cl, int sh, int ch, int bu, RelativeLayout.LayoutParams lp, RelativeLayout.LayoutParams bp, View pv, RelativeLayout.LayoutParams pp) {
        this.activity = cameraMainActivity;
        this.focusLayout = fl;
        this.layoutBackLayout = cl;
        this.screenHeight = sh;
        this.cellHeight = ch;
        this.bottonHeight = bu;
        this.mLayoutParams = lp;
        this.mBackLayoutParams = bp;
        this.previewLayout = pv;
        this.mPreviewParams = pp;
    }

    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        int cameraWidth;
        // Twice the sum of focusLayout's height and half of layoutBackLayout's height, and integer
        // division drops an odd pixel: heights 300 and 101 give (300 + 50) * 2 = 700.
        cameraWidth = (this.focusLayout.getHeight() + this.layoutBackLayout.getHeight() / 2) * 2;

        // The threshold is the screen height minus a 4:3 span of the cell minus bottonHeight. For
        // example, screenHeight 1920, cellHeight 1080 and bottonHeight 200 give 1920 - 1440 - 200
        // = 280, so any cameraWidth under 280 takes this branch.
        if (cameraWidth < (this.screenHeight - ((this.cellHeight * 4) / 3)) - this.bottonHeight) {
            // Centers the cell inside its 4:3 span, then shifts it down by bottonHeight. With
            // cellHeight 1080 the centering offset is (1440 - 1080) / 2 = 180, and adding 200
            // gives 380.
            this.mLayoutParams.topMargin = ((((this.cellHeight * 4) / 3) - this.cellHeight) / 2) + this.bottonHeight;
            this.mLayoutParams.height = this.cellHeight;
        } else {
            // The same centering offset without the bottom shift, which is 180 for cellHeight
            // 1080.
            this.mLayoutParams.topMargin = (((this.cellHeight * 4) / 3) - this.cellHeight) / 2;
            this.mLayoutParams.height = this.cellHeight;
        }
        this.mBackLayoutParams.topMargin = this.previewLayout.getHeight();
        // The back layout spans from the preview's measured height down to the row's top margin.
        // If that margin is smaller than the preview height, the computed height is negative.
        this.mBackLayoutParams.height = this.mLayoutParams.topMargin - this.mBackLayoutParams.topMargin;

        this.mPreviewParams.topMargin = this.mLayoutParams.topMargin + this.cellHeight;
        // The bottom edge comes from ScreenUtils.getScreenHeight() rather than the screenHeight
        // field passed to the constructor.
        this.mPreviewParams.height = ScreenUtils.getScreenHeight() - this.mPreviewParams.topMargin;
    }

    /**
     * Repeats onAnimationCancel line for line, so a completed animation and an interrupted one
     * leave identical params. A change to one method needs the same change in the other.
     */
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        int cameraWidth;
        cameraWidth = (this.focusLayout.getHeight() + this.layoutBackLayout.getHeight() / 2) * 2;
        if (cameraWidth < (this.screenHeight - ((this.cellHeight * 4) / 3)) - this.bottonHeight) {
            this.mLayoutParams.topMargin = ((((this.cellHeight * 4) / 3) - this.cellHeight) / 2) + this.bottonHeight;
            this.mLayoutParams.height = this.cellHeight;
        } else {
            this.mLayoutParams.topMargin = (((this.cellHeight * 4) / 3) - this.cellHeight) / 2;
            this.mLayoutParams.height = this.cellHeight;
        }
        this.mBackLayoutParams.topMargin = this.previewLayout.getHeight();
        this.mBackLayoutParams.height = this.mLayoutParams.topMargin - this.mBackLayoutParams.topMargin;

        this.mPreviewParams.topMargin = this.mLayoutParams.topMargin + this.cellHeight;
        this.mPreviewParams.height = ScreenUtils.getScreenHeight() - this.mPreviewParams.topMargin;
    }
}
