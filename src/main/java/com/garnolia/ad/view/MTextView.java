/*
 * TextView subclass with the three standard constructors, so layouts can inflate it by class name.
 * It adds no behaviour of its own.
 */
package com.garnolia.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view of the native ad layout (title, summary, social line, call to action).
 */
public class MTextView extends TextView {

    public MTextView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
