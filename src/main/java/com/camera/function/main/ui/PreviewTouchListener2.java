/*
 * Rearms the activity's hide timer with a new ClockTask on every touch event. It returns false,
 * leaving the event to the view's other handlers.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener2 implements View.OnTouchListener {
    private final CameraMainActivity activity;

    PreviewTouchListener2(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.scheduleHideColorTempButton(activity.new ClockTask());
        return false;
    }
}
