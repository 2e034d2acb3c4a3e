/*
 * Gives a TextView a pressed look while a finger is on the view it watches. Down and move switch
 * it to white text on the pressed background, and up restores the 0xFFF67673 text colour and the
 * normal background.
 */
package com.camera.function.main.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.camera.sketch.camera.pencil.R;

class ButtonTouchListener implements View.OnTouchListener {
    private final TextView textView;
    private final CameraMainActivity activity;

    ButtonTouchListener(CameraMainActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.permission_btn_pressed_bg);
                break;
            case MotionEvent.ACTION_UP:
                textView.setTextColor(0xFFF67673);
                textView.setBackgroundResource(R.drawable.permission_btn_normal_bg);
                break;
            case MotionEvent.ACTION_MOVE:
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.permission_btn_pressed_bg);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener and other
        // handling still receive it.
        return false;
    }
}
