package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

class ScreenTouchListener implements View.OnTouchListener {
    private final CameraMainActivity activity;

    ScreenTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only on the rear camera does a touch cancel the exposure timer and
        // rearm auto-hide for 5000 ms.
        if (!activity.glRender.isFrontCamera()) {
            if (activity.isExposureLocked()) {
                activity.cancelExposureSbTimer();
            }

            activity.scheduleAutoHide(5000);
        }
        // Returning false leaves the touch for the view to handle.
        return false;
    }
}
