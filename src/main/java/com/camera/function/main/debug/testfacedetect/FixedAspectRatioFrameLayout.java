/*
 * Measures itself to the largest 480:640 (width:height) box that fits inside the incoming width
 * and height. FrameLayout then measures the children against that exact size.
 */
package com.camera.function.main.debug.testfacedetect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that sizes itself to a fixed 480:640 (width:height) aspect ratio
 * within the space it is given.
 */
public class FixedAspectRatioFrameLayout extends FrameLayout {
    private int aspectWidth = 480;
    private int aspectHeight = 640;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int inWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int inHeight = MeasureSpec.getSize(heightMeasureSpec);

        int outWidth = inWidth;
        int outHeight = inHeight;

        // Full width is tried first. In a 600x700 space the matching height is 600*640/480 = 800,
        // which overflows 700, so the width is cut to 480*700/640 = 525 instead. Integer division
        // rounds both results down.
        int destHeightByInWidth = inWidth * aspectHeight / aspectWidth;
        if (destHeightByInWidth > inHeight) {
            outWidth = aspectWidth * inHeight / aspectHeight;
            outHeight = inHeight;
        } else {
            outHeight = destHeightByInWidth;
        }

        int widthMSpec = MeasureSpec.makeMeasureSpec(outWidth, MeasureSpec.EXACTLY);
        int heightMSpec = MeasureSpec.makeMeasureSpec(outHeight, MeasureSpec.EXACTLY);

        // Both specs are EXACTLY, so the parent's measure modes are dropped and only its sizes
        // count.
        super.onMeasure(widthMSpec, heightMSpec);
    }


    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
