/*
 * Turns touches on a horizontal track into values between min and max and draws sectionCount + 1
 * marks, optional labels and a thumb. Settings arrive through getConfigBuilder and build, which
 * call config. The value follows the finger while dragging and snaps on release when section marks
 * are on.
 */
package com.camera.function.main.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slider from min to max split into sections; with sections marked it snaps to them. Section
 * labels come from a {@link LabelFormatter}, and the value is shown in a bubble over the thumb
 * while it is dragged.
 */
public class BubbleSeekBar extends View {

    /**
     * Gives the labels of the section marks (index of the mark to text).
     */
    public interface LabelFormatter {
        SparseArray<String> formatLabels(int sectionCount, SparseArray<String> labels);
    }

    /**
     * Told about the slider's value and touches.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BubbleConfigBuilder configBuilder = new BubbleConfigBuilder(this);
    private OnProgressChangedListener listener;
    private SparseArray<String> sectionTexts = new SparseArray<>();
    private float min;
    private float max = 100f;
    private float progress;
    private int sectionCount = 10;
    /**
     * Set from showSectionMark; decides whether a released thumb snaps to a mark.
     */
    private boolean autoAdjustSection;
    private boolean dragging;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFFFFFFF);
        trackPaint.setStrokeWidth(4f);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(24f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public BubbleConfigBuilder getConfigBuilder() {
        // Starts the builder from the current values, so a chain that sets only progress keeps the
        // rest.
        configBuilder.min(min).max(max).progress(progress).sectionCount(sectionCount);
        return configBuilder;
    }

    void config(BubbleConfigBuilder builder) {
        min = builder.min;
        // max is kept above min (min 5 with max 5 becomes max 6), so divisions by max - min never
        // see zero.
        max = builder.max > builder.min ? builder.max : builder.min + 1f;
        // At least one section, because snap, onDraw and the label loop divide by sectionCount.
        sectionCount = Math.max(1, builder.sectionCount);
        autoAdjustSection = builder.showSectionMark;
        progress = clamp(builder.progress);
        // Labels are rebuilt on every config, which discards custom ones, so call
        // setCustomSectionTextArray after build. With 0 to 100 in 4 sections the labels are 0.0,
        // 25.0, 50.0, 75.0 and 100.0.
        sectionTexts = new SparseArray<>();
        if (builder.showSectionText) {
            for (int i = 0; i <= sectionCount; i++) {
                sectionTexts.put(i, format(min + (max - min) * i / sectionCount));
            }
        }
        invalidate();
    }

    public void setCustomSectionTextArray(LabelFormatter formatter) {
        // The formatter receives the current labels and its result replaces them. It must return a
        // non-null array, because onDraw reads from it.
        sectionTexts = formatter.formatLabels(sectionCount, sectionTexts);
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public float getProgressFloat() {
        return progress;
    }

    public int getProgress() {
        // Rounds to the nearest whole number, so 42.6 reports 43.
        return Math.round(progress);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float snap(float value) {
        if (!autoAdjustSection) {
            return value;
        }
        float step = (max - min) / sectionCount;
        // Rounds to the nearest mark: 0 to 100 in 10 sections has a step of 10, so 37 becomes 40.
        return min + Math.round((value - min) / step) * step;
    }

    private float valueAt(float x) {
        // The 20 px inset matches onDraw, so a touch maps to the value drawn under it.
        float left = getPaddingLeft() + 20f;
        float right = getWidth() - getPaddingRight() - 20f;
        if (right <= left) {
            // A view too narrow for a track keeps the current value.
            return progress;
        }
        // With the track from 20 to 220 and a range of 0 to 100, x 120 gives 50; touches beyond
        // either end give min or max.
        return clamp(min + (x - left) / (right - left) * (max - min));
    }

    private static String format(float value) {
        return String.valueOf(Math.round(value * 10f) / 10f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                progress = valueAt(event.getX());
                if (listener != null) {
                    listener.onStartTrackingTouch(this, getProgress(), progress);
                    listener.onProgressChanged(this, getProgress(), progress);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                progress = valueAt(event.getX());
                if (listener != null) {
                    listener.onProgressChanged(this, getProgress(), progress);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is handled like a lift: the value at the event's position is snapped,
                // reported, and then the touch is reported as ended.
                dragging = false;
                progress = snap(valueAt(event.getX()));
                if (listener != null) {
                    listener.onProgressChanged(this, getProgress(), progress);
                    listener.onStopTrackingTouch(this, getProgress(), progress);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + 20f;
        float right = getWidth() - getPaddingRight() - 20f;
        float y = getHeight() / 2f;
        canvas.drawLine(left, y, right, y, trackPaint);
        for (int i = 0; i <= sectionCount; i++) {
            float x = left + (right - left) * i / sectionCount;
            canvas.drawCircle(x, y, 4f, trackPaint);
            String text = sectionTexts.get(i);
            if (text != null) {
                canvas.drawText(text, x, y + 36f, textPaint);
            }
        }
        float thumbX = left + (right - left) * (progress - min) / (max - min);
        canvas.drawCircle(thumbX, y, 12f, trackPaint);
        if (dragging) {
            // The value bubble appears above the thumb only while a finger is down.
            canvas.drawText(format(progress), thumbX, y - 24f, textPaint);
        }
    }
}
