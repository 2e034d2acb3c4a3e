/*
 * Touch listener that swallows every event without looking at it. Returning true also means the
 * view it is set on never handles the touch itself, so no click, scroll or long press reaches that
 * view.
 */
package com.zalsatia.stylize;

import android.view.MotionEvent;
import android.view.View;

class ImageLayoutTouchListener implements View.OnTouchListener {

    final StylizeImageSelectActivity activity;

    ImageLayoutTouchListener(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch, so the grid under the enlarged preview never receives it.
        return true;
    }
}
