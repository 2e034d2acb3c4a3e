/*
 * Horizontal row of four TextView labels that shifts itself so the selected label sits at the
 * row's centre. It works with IndicatorView in both directions. A tapped label calls the
 * indicator's setCurrentIndex, which calls scrollToIndex here. When the slide ends, finishScroll
 * calls the indicator's onScrollFinished and then the collage callback. The static isScrolling
 * flag is shared by all instances.
 */
package com.camera.function.main.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of camera mode labels under the {@link IndicatorView}. It slides so that the selected
 * label stands in the middle; a tap on a label (while taps are enabled) moves the indicator there.
 * When a slide ends the callback hears of it, so the collage state can follow the new mode.
 */
public class IndicatorScroller extends LinearLayout {
    /** True while the labels are sliding to a new mode. */
    public static boolean isScrolling;

    /**
     * Told each time the labels have settled on a mode.
     */
    public interface IndicatorCallback {
        void onCollageStateChanged();
    }

    private static final String[] LABELS = {"Square", "Photo", "Video", "Short video"};

    private IndicatorCallback callback;
    private IndicatorView indicatorView;
    private boolean clickEnable = true;
    /**
     * Starts at 1, the photo label, matching the indicator's own starting index.
     */
    private int selectedIndex = 1;

    public IndicatorScroller(Context context) {
        this(context, null);
    }

    public IndicatorScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < LABELS.length; i++) {
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            label.setGravity(Gravity.CENTER);
            label.setPadding(24, 0, 24, 0);
            final int index = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while disabled, before an indicator is attached, and on the
                    // label already selected, so a tap never restarts the current mode.
                    if (clickEnable && indicatorView != null && index != selectedIndex) {
                        indicatorView.setCurrentIndex(index, true);
                    }
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        highlight();
    }

    /**
     * Set by IndicatorView.getIndicatorScroller when it finds this scroller; until then, taps do
     * nothing and finishScroll tells only the callback.
     */
    void setIndicatorView(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    public void setOnScrollerViewStausChange(IndicatorCallback callback) {
        this.callback = callback;
    }

    public void setIsClickEnable(boolean enable) {
        this.clickEnable = enable;
    }

    /**
     * Slides the labels so that the label of {@code index} is centred.
     */
    void scrollToIndex(int index, boolean animate) {
        selectedIndex = index;
        highlight();
        float target = 0f;
        View label = getChildAt(index);
        if (label != null && getWidth() > 0) {
            // A row 1080 wide with a label from 300 to 500 (centre 400) gives 540 - 400 = 140,
            // moving the row 140 pixels right. Before layout the width is 0, so the translation is
            // set back to 0.
            target = getWidth() / 2f - (label.getLeft() + label.getWidth() / 2f);
        }
        isScrolling = true;
        if (animate) {
            animate().translationX(target).setDuration(200L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // View.animate returns the same animator each time, so the listener is removed
                    // here to keep it from firing again at the end of a later animation.
                    animate().setListener(null);
                    finishScroll();
                }
            }).start();
        } else {
            // Without animation the scroll finishes within this call, so the indicator and the
            // callback hear of it before scrollToIndex returns.
            setTranslationX(target);
            finishScroll();
        }
    }

    private void finishScroll() {
        isScrolling = false;
        // The indicator is told first, so its listener's onIndicatorSelected runs before the
        // collage callback.
        if (indicatorView != null) {
            indicatorView.onScrollFinished();
        }
        if (callback != null) {
            callback.onCollageStateChanged();
        }
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selectedIndex ? Color.YELLOW : Color.WHITE);
            }
        }
    }
}
