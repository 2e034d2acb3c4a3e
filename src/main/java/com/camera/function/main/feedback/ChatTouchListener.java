/*
 * Touch handler for the chat view that clears the unread highlight by flagging every listed
 * message as read and redrawing, then sets the activity's static isActive flag.
 */
package com.camera.function.main.feedback;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final CameraFeedBackMoreActivity activity;

    ChatTouchListener(CameraFeedBackMoreActivity cameraFeedBackMoreActivity) {
        this.activity = cameraFeedBackMoreActivity;
    }

    // Touching the chat marks every message as read.
    public boolean onTouch(View view, MotionEvent motionEvent) {
        for (int i = 0; i < this.activity.pendingItems.size(); i++) {
            this.activity.pendingItems.get(i).setRead(true);
        }
        this.activity.feedbackAdapter.notifyDataSetChanged();
        CameraFeedBackMoreActivity.isActive = true;
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
