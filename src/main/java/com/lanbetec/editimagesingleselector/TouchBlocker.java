/*
 * Returns true for every touch, so touches on the preview layout are consumed and never reach
 * views behind it.
 */
package com.lanbetec.editimagesingleselector;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final ImageSingleSelectorActivity activity;

    TouchBlocker(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
