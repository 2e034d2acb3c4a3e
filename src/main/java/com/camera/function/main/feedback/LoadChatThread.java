/*
 * Loads the saved chat file for the product's feedback folder in the background. It first makes
 * sure the file exists, then stores its content in the activity's pendingContent. It then posts
 * message 300, so the activity's handler parses the content on the main thread.
 */
package com.camera.function.main.feedback;

import android.os.Message;
import android.util.Log;

class LoadChatThread extends Thread {
    final CameraFeedBackMoreActivity activity;

    LoadChatThread(CameraFeedBackMoreActivity cameraFeedBackMoreActivity) {
        this.activity = cameraFeedBackMoreActivity;
    }

    public synchronized void run() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append("加载开始");
        Log.i("CameraFeedBackMoreActivity", stringBuilder.toString());
        // Creating the file first means a first visit reads an empty string instead of getting
        // null from a missing file.
        FeedbackFiles.createFile(FeedbackFiles.getFeedbackPath(CameraFeedBackMoreActivity.productName), "CHATDATA.txt");
        this.activity.pendingContent = FeedbackFiles.readFile(FeedbackFiles.getFeedbackPath(CameraFeedBackMoreActivity.productName), "CHATDATA.txt");
        Message message = new Message();
        message.what = 300;
        this.activity.handler.sendMessage(message);
    }
}
