/*
 * Draws a ring spinner whose animation is driven by onDraw itself. Each frame draws two opposite
 * quarter arcs at the current angle, advances the angle and schedules the next frame, so the loop
 * keeps going only while started is set. start, stop and setProgress only change state and ask for
 * a redraw. The faint progress arc is drawn first in every frame, whether started or not.
 */
package com.camera.function.main.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Busy spinner: two arcs turn while it is started. A progress from 0 to 100 may be set, and is
 * shown as the share of the ring that is drawn under the arcs.
 */
public class RotateLoading extends View {
    private static final int STEP_DEGREES = 10;
    /**
     * About 16 ms between frames. At 10 degrees per frame a full turn takes 36 frames, roughly 0.6
     * s.
     */
    private static final long FRAME_MS = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean started;
    private int angle;
    private int progress;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0. At 0 no progress arc is drawn.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side, but at least 2 px; a 120 px view gets 10
        // px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        if (progress > 0) {
            paint.setAlpha(96);
            // Starts at the top (-90) and sweeps clockwise, so progress 25 gives 90 degrees.
            canvas.drawArc(bounds, -90, 360f * progress / 100f, false, paint);
            // Alpha goes back to full so the spinning arcs below are opaque.
            paint.setAlpha(255);
        }
        if (!started) {
            // Returning before the post below ends the frame loop; angle keeps its value, so a
            // restart resumes from it.
            return;
        }
        canvas.drawArc(bounds, angle, 90, false, paint);
        canvas.drawArc(bounds, angle + 180, 90, false, paint);
        angle = (angle + STEP_DEGREES) % 360;
        postInvalidateDelayed(FRAME_MS);
    }
}
