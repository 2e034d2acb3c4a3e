/*
 * Worker that sends the chat screen's pending feedback and reports the result to the activity's
 * handler. It posts 100 when postFeedback returns true, and 200 when it returns false or anything
 * throws.
 */
package com.camera.function.main.feedback;

import android.os.Message;
import android.util.Log;

class SendChatThread extends Thread {
    final CameraFeedBackMoreActivity activity;

    SendChatThread(CameraFeedBackMoreActivity cameraFeedBackMoreActivity) {
        this.activity = cameraFeedBackMoreActivity;
    }

    public void run() {
        Message message = new Message();
        try {
            if (this.activity.postFeedback(this.activity.buildFeedbackJson(this.activity.feedbackList))) {
                message.what = 100;
            } else {
                message.what = 200;
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(e);
            Log.i("CameraFeedBackMoreActivity", stringBuilder.toString());
            message.what = 200;
        } finally {
            // feedbackList is emptied in every case, success or failure, so a failed send is not
            // retried from this list on a later run.
            this.activity.feedbackList.clear();
        }
        this.activity.handler.sendMessage(message);
    }
}
