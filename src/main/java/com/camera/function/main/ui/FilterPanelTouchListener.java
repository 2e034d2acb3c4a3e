/*
 * On each touch of the filter panel, schedules a fresh ClockTask through the activity's hide
 * timer. Returning false leaves the event to the view.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

class FilterPanelTouchListener implements View.OnTouchListener {
    final CameraMainActivity activity;

    FilterPanelTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.scheduleHideColorTempButton(activity.new ClockTask());
        return false;
    }
}
