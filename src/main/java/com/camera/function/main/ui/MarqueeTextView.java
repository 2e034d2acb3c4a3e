/*
 * Label that scrolls long text by itself. A TextView marquee only runs for a focused or selected
 * view, so the single-line setup alone would not start it.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line label that scrolls its text when it is too long: it counts as focused, so the marquee
 * runs without the view taking focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // Always reports focus, so the marquee starts without the view ever requesting it.
        return true;
    }
}
