/*
 * ImageView subclass with the three standard constructors, so layouts can inflate it by class
 * name. It adds no behaviour of its own.
 */
package com.garnolia.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the native ad layout (cover and icon).
 */
public class MImageView extends ImageView {

    public MImageView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
