/*
 * Slows and caps fling speed for a horizontal list of pictures, and pushes one double-tap zoom
 * flag onto every ImageViewTouch the list shows. setDoubleTapEnabled updates the children attached
 * now, and onChildAttachedToWindow updates each child as it is attached later, so both share the
 * doubleTapEnabled field.
 */
package com.image.singleselector.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.image.singleselector.ViewIds;
import com.zalsatia.adjust.ImageViewTouch;

/**
 * The picture viewer's horizontal list. A fling is slowed down and capped, so a fast swipe moves
 * on by one picture rather than racing through the list; double-tap zoom on the pictures can be
 * switched off and on.
 */
public class SpeedRecyclerView extends RecyclerView {
    private static final float FLING_SCALE = 0.5f;
    private static final int FLING_MAX_VELOCITY = 8000;

    private boolean doubleTapEnabled = true;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Both axes are halved, then capped at 8000 either way. For example, 12000 becomes 6000,
        // 20000 becomes 10000 and is cut to 8000, and -20000 is cut to -8000.
        return super.fling(slowDown(velocityX), slowDown(velocityY));
    }

    private static int slowDown(int velocity) {
        int scaled = (int) (velocity * FLING_SCALE);
        return Math.max(-FLING_MAX_VELOCITY, Math.min(FLING_MAX_VELOCITY, scaled));
    }

    /**
     * Applies to the pictures shown now and to those bound later.
     */
    public void setDoubleTapEnabled(boolean enabled) {
        doubleTapEnabled = enabled;
        // Only children attached at this moment are reached here. Children attached afterwards get
        // the flag in onChildAttachedToWindow.
        for (int i = 0; i < getChildCount(); i++) {
            applyDoubleTap(getChildAt(i));
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Recycled item views are attached again when they are reused. Setting the flag on every
        // attach keeps a reused view from holding an older setting.
        applyDoubleTap(child);
    }

    private void applyDoubleTap(View child) {
        // Children with no view of this id, or whose view is not an ImageViewTouch, are left as
        // they are.
        View image = child.findViewById(ViewIds.imageView);
        if (image instanceof ImageViewTouch) {
            ((ImageViewTouch) image).setDoubleTapEnabled(doubleTapEnabled);
        }
    }
}
