/*
 * Swallows every touch on the view it is attached to by returning true, so the view's own touch
 * handling and views behind it do not get the event.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费触摸监听器2
 */
class ConsumeTouchListener2 implements View.OnTouchListener {
    final CameraMainActivity activity;

    ConsumeTouchListener2(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true; // 消费触摸事件
    }
}
