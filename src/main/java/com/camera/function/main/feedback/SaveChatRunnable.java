package com.camera.function.main.feedback;

import android.util.Log;

class SaveChatRunnable implements Runnable {
    final CameraFeedBackMoreActivity activity;

    SaveChatRunnable(CameraFeedBackMoreActivity cameraFeedBackMoreActivity) {
        this.activity = cameraFeedBackMoreActivity;
    }

    /**
     * Synchronized only on this runnable instance. It does not guard other writers of
     * CHATDATA.txt.
     */
    public synchronized void run() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(CameraFeedBackMoreActivity.productName);
        Log.i("CameraFeedBackMoreActivity", stringBuilder.toString());
        // Overwrites the whole chat file with cachedJson, then drops the cached copy.
        FeedbackFiles.writeFile(this.activity.cachedJson.toString(), FeedbackFiles.getFeedbackPath(CameraFeedBackMoreActivity.productName), "CHATDATA.txt");
        if (this.activity.cachedJson != null) {
            this.activity.cachedJson = null;
        }
    }
}
