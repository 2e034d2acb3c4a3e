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
        // Overwrites the whole chat file with cachedJson, then drops the cached copy. A run that
        // finds it already written and dropped by an earlier run has nothing to save.
        if (this.activity.cachedJson != null) {
            FeedbackFiles.writeFile(this.activity.cachedJson.toString(), FeedbackFiles.getFeedbackPath(CameraFeedBackMoreActivity.productName), "CHATDATA.txt");
            this.activity.cachedJson = null;
        }
    }
}
