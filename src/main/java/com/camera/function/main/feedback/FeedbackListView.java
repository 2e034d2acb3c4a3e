/*
 * ListView that asks to be as tall as all its rows together instead of scrolling within a bounded
 * height.
 */
package com.camera.function.main.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class FeedbackListView extends ListView {

    public FeedbackListView(Context context)
    {
        super(context);
    }

    /**
     * Measures with the largest AT_MOST height so that all items are laid out.
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // AT_MOST with this large bound makes ListView measure every row and report their summed
        // height, limited only by the bound.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public FeedbackListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FeedbackListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
