package com.camera.function.main.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class GLRootView extends GLSurfaceView {
    private OnSpreadHeightListener spreadListener;
    private double aspectRatio;
    private int width, height;
    private int spreadOffset = 0;
    private boolean spreadEnabled = false;
    private Context context;

    public GLRootView(Context context) {
        super(context);
        this.context = context;
    }

    // Sets the size of the GL surface to be drawn to.
    public void setSize(int width, int height) {
        // Zero is accepted, and onMeasure then falls back to the parent's size.
        if (width < 0 || height < 0)
            throw new IllegalArgumentException("Size cannot be negative.");

        this.width = width;
        this.height = height;
        // Width over height, so 1080x1920 gives 0.5625. isSpread below relies on this being set
        // first.
        this.aspectRatio = (double) width / height;
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        // The flag must be set before requestLayout so onMeasure takes the right branch. The
        // listener gets the offset, or 0 when not spread.
        if (isSpread()) {
            spreadEnabled = true;
            if (spreadListener != null) {
                spreadListener.onSpreadHeight(spreadOffset);
            }
        } else {
            spreadEnabled = false;
            if (spreadListener != null) {
                spreadListener.onSpreadHeight(0);
            }
        }

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (width == 0 || height == 0) {
            // We don't know the size of the preview, so just use the default
            // behavior.
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else if (spreadEnabled) {
            // Fill the available height and derive the width from the aspect ratio.
            setMeasuredDimension((int) (measuredHeight * aspectRatio), measuredHeight);
        } else {
            // If we know the size of the preview, make the surface has the maximum size
            // but keeps the same aspect ratio of the preview size.
            setMeasuredDimension(measuredWidth, (int) (measuredWidth / aspectRatio));
        }
    }

    public void setOnSpreadHeightListener(OnSpreadHeightListener id) {
        spreadListener = id;
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public interface OnSpreadHeightListener {
        void onSpreadHeight(int offset);

    }

    // True for a 16:9 preview on a screen taller than 16:9; also computes the offset.
    public boolean isSpread() {
        // 1/0.5625 = 1.778 matches 16/9 within 0.05. This call also updates spreadOffset as a side
        // effect.
        if (Math.abs(1 / aspectRatio - 16.0f / 9.0f) < 0.05) {
            int width = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
            int height = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            double aspectRatio = (double) width / height;
            if (aspectRatio - 16.0f / 9.0f > 0.05) {
                // The int cast applies before the halving. For example, with 2400 and 1080 at
                // 0.5625: (1350 - 1080) / 2 = 135.
                spreadOffset = (int) (width * this.aspectRatio - height) / 2;
                return true;
            }
        }
        return false;
    }

    public View getView() {
        return this;
    }

}
