/*
 * Receives the delayed message that TakePhotoButton posts when a press lands inside the shutter.
 * For a what-0 message, it checks horizontal drift from the recorded down position against 20 px.
 */
package com.camera.function.main.ui.module;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

class LongPressHandler extends Handler {
    final TakePhotoButton button;

    LongPressHandler(TakePhotoButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            MotionEvent event = (MotionEvent) msg.obj;
            // 手指未明显移动时才视为长按
            if (Math.abs(event.getX() - button.downX) <= 20.0F) {
                // Set before the callback so that the button's later MOVE or UP handling knows to
                // report onLongPressEnd.
                button.longPressTriggered = true;
                // 触发长按事件
                if (button.longClickListener != null) {
                    button.longClickListener.onLongPress(event);
                }
            }
        }
    }
}
