/*
 * Consumes every touch event by returning true, whatever the view or motion, so the view it is
 * attached to swallows every touch.
 */
package com.zalsatia.edit;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {

    final EditImageSelectActivity activity;

    TouchConsumeListener(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
