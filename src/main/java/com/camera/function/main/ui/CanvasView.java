/*
 * A View that draws the CameraPreviewController's overlay onto its canvas and, once given an
 * aspect size, measures itself at full width with a height derived from that ratio.
 * invalidateTask, a CanvasRedrawTask, can be run at once through runInvalidate or removed from the
 * handler through cancelInvalidate.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.camera.function.main.glessential.CameraPreviewController;

public class CanvasView extends View {

    private final int[] location = new int[2];
    private final CameraPreviewController renderer;
    final Handler handler = new Handler();
    private final Runnable invalidateTask;
    private int viewWidth;
    private int viewHeight;
    private double aspectRatio;

    public CanvasView(Context context, CameraPreviewController cameraRenderer) {
        super(context);
        renderer = cameraRenderer;
        invalidateTask = new CanvasRedrawTask(this);
    }

    public void runInvalidate() {
        invalidateTask.run();
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.renderer.drawOverlay(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int calculatedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int calculatedHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Before setAspectSize is called, or when it was given a zero side, the view takes the
        // parent's spec sizes as they are.
        if (this.viewWidth == 0 || this.viewHeight == 0) {
            setMeasuredDimension(calculatedWidth, calculatedHeight);
            return;
        }
        // Height is width divided by the ratio, truncated: a width of 1080 with setAspectSize(4,
        // 3) gives 1080 / 1.333… = 810.
        setMeasuredDimension(calculatedWidth, (int) (((double) calculatedWidth) / this.aspectRatio));
    }

    /**
     * Negative sizes throw; zero is accepted and keeps onMeasure in its fallback. The layout
     * params -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    public void setAspectSize(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        this.viewWidth = width;
        this.viewHeight = height;
        this.aspectRatio = ((double) this.viewWidth) / ((double) this.viewHeight);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        requestLayout();
    }

    public void cancelInvalidate() {
        this.handler.removeCallbacks(this.invalidateTask);
    }
}
