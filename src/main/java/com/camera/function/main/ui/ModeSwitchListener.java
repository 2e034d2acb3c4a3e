/*
 * Turns preview gestures into mode and camera changes. Scrolls and flings move the mode indicator
 * one step, kept between index 0 and 3 and blocked in collage mode; scrolls set scrolledFlag false
 * and pass true to the indicator, while flings set it true, pass false and log an event. Vertical
 * swipes switch the camera.
 */
package com.camera.function.main.ui;

import com.camera.function.main.glessential.CameraPreviewController;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.util.EventTracker;

class ModeSwitchListener implements CameraPreviewController.StateListener {
    final CameraMainActivity activity;

    ModeSwitchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollNext() {
        // At index 3 there is no next mode, so the scroll is ignored.
        if (IndicatorState.getCurrentIndex()<3 && !activity.isCollageMode) {
            activity.scrolledFlag = false;
            // Mode views are hidden before the indicator moves.
            activity.hideModeViews();
            activity.indicatorView.moveToNext(true);
        }
    }

    @Override
    public void onSwipeUp() {
        activity.cancelToast();
        activity.hideCaptureLabel();
        // Swipe up passes 1 to switchCamera, swipe down passes 2, and the switch button passes 0.
        activity.switchCamera(1);
    }

    @Override
    public void onScrollPrevious() {
        // At index 0 there is no previous mode, so the scroll is ignored.
        if ((IndicatorState.getCurrentIndex()>0) && !activity.isCollageMode) {
            activity.scrolledFlag = false;
            activity.hideModeViews();
            activity.indicatorView.moveToPrevious(true);
        }
    }

    @Override
    public void onFlingNext() {
        if (IndicatorState.getCurrentIndex()<3 && !activity.isCollageMode) {
            activity.scrolledFlag = true;
            activity.hideModeViews();
            activity.indicatorView.moveToNext(false);
            EventTracker.logEvent(activity, "page_fast_switch ");
        }
    }

    @Override
    public void onFlingPrevious() {
        if ((IndicatorState.getCurrentIndex()>0) && !activity.isCollageMode) {
            activity.scrolledFlag = true;
            activity.hideModeViews();
            activity.indicatorView.moveToPrevious(false);
            EventTracker.logEvent(activity, "page_fast_switch ");
        }
    }

    @Override
    public void onSwipeDown() {
        activity.cancelToast();
        activity.hideCaptureLabel();
        activity.switchCamera(2);
    }
}
