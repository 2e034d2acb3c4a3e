/*
 * Draws a dot under one of four equal slots and keeps the selected index in step with
 * IndicatorState and with the IndicatorScroller in the same parent. setCurrentIndex stores the
 * index, redraws and calls onIndicatorChanged, then asks the scroller to slide. The end of the
 * slide comes back through onScrollFinished, which calls onIndicatorSelected. moveToNext and
 * moveToPrevious step by one and stop at the ends.
 */
package com.camera.function.main.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Camera mode indicator: a row of mode slots (0 square, 1 photo, 2 video, 3 short video) with a
 * dot under the selected one. Moving it tells the listener at once (onIndicatorChanged) and again
 * when the labels of the {@link IndicatorScroller} have settled on the new mode (onIndicatorSelected).
 */
public class IndicatorView extends View {
    /** Number of camera modes the indicator steps through. */
    static final int MODE_COUNT = 4;

    /**
     * Receives the mode changes of the indicator.
     */
    public interface IndicatorListener {
        void onIndicatorChanged(int index);

        void onIndicatorSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorListener listener;
    private IndicatorScroller scroller;
    private int currentIndex = 1;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /**
     * Starts on the index held by {@link IndicatorState} and lines the scroller up with it.
     */
    public void init() {
        // The shared index is clamped to 0..3. When a scroller is found, the unanimated scroll
        // ends at once and fires onIndicatorSelected and the collage callback, but
        // onIndicatorChanged is never called from here.
        currentIndex = Math.max(0, Math.min(MODE_COUNT - 1, IndicatorState.getSelectedIndex()));
        IndicatorScroller labels = getIndicatorScroller();
        if (labels != null) {
            labels.scrollToIndex(currentIndex, false);
        }
        invalidate();
    }

    public void setOnScrollerViewStausChange(IndicatorListener listener) {
        this.listener = listener;
    }

    /**
     * The scroller that shows the mode labels: the one in the same parent layout.
     */
    public IndicatorScroller getIndicatorScroller() {
        // The first IndicatorScroller among the siblings is cached and told about this view.
        // Before the view has a ViewGroup parent nothing is cached, and the lookup is tried again
        // on the next call.
        if (scroller == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof IndicatorScroller) {
                    scroller = (IndicatorScroller) parent.getChildAt(i);
                    scroller.setIndicatorView(this);
                    break;
                }
            }
        }
        return scroller;
    }

    public void moveToNext(boolean animate) {
        if (currentIndex < MODE_COUNT - 1) {
            setCurrentIndex(currentIndex + 1, animate);
        }
    }

    public void moveToPrevious(boolean animate) {
        if (currentIndex > 0) {
            setCurrentIndex(currentIndex - 1, animate);
        }
    }

    public void setCurrentIndex(int index) {
        setCurrentIndex(index, false);
    }

    void setCurrentIndex(int index, boolean animate) {
        // Out-of-range indices are ignored silently, so nothing is stored, redrawn or reported for
        // them.
        if (index < 0 || index >= MODE_COUNT) {
            return;
        }
        currentIndex = index;
        // The shared index is written before the listener is called, so a listener that reads
        // IndicatorState already sees the new mode.
        IndicatorState.setSelectedIndex(index);
        invalidate();
        if (listener != null) {
            listener.onIndicatorChanged(index);
        }
        IndicatorScroller labels = getIndicatorScroller();
        if (labels != null) {
            labels.scrollToIndex(index, animate);
        } else {
            // Without a scroller there is no slide to wait for, so the selection is reported at
            // once.
            onScrollFinished();
        }
    }

    /**
     * Called when the labels stand on the current index.
     */
    void onScrollFinished() {
        if (listener != null) {
            listener.onIndicatorSelected(currentIndex);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) MODE_COUNT;
        float radius = Math.max(2f, getHeight() / 10f);
        // Each slot is a quarter of the view width. A width of 1080 and index 1 put the dot at x =
        // 270 + 135 = 405, and a height of 60 gives radius 6 at y = 48. The radius is never below
        // 2.
        canvas.drawCircle(slot * currentIndex + slot / 2f, getHeight() - radius * 2f, radius, paint);
    }
}
