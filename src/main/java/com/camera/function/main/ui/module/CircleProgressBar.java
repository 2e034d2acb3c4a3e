/*
 * Draws a faint full ring with an arc over it that sweeps progress/MAX of a circle from the top;
 * setProgress clamps the value and asks for a redraw.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the shutter that fills while a video is recorded. The progress runs from 0 to
 * {@link #MAX}.
 */
public class CircleProgressBar extends View {
    public static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x40FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF3B30);
    }

    public void setProgress(int progress) {
        // Values outside 0..MAX are pinned, so 150 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is one twentieth of the view's shorter side and never less than 2 px, so a
        // 120 px view gets a 6 px ring.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 20f);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // Insetting by the stroke keeps the thick line inside the view rather than cut off at its
        // edges.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 degrees is the top, so progress 25 sweeps 90 degrees clockwise to the right side.
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, progressPaint);
    }
}
