/*
 * Polling loop of the feedback service. While the service stays bound, it builds a request with
 * the uid, the product name and the stored reply time. It sends the request tagged 2, so
 * ServiceMessageHandler broadcasts any replies to the chat screen.
 */
package com.camera.function.main.feedback;

import android.content.Context;

import org.json.JSONException;

class PollServiceThread extends Thread {
    final GetFeedBackService service;

    PollServiceThread(GetFeedBackService getFeedBackService) {
        this.service = getFeedBackService;
    }

    // Periodically asks the server for replies newer than the stored time.
    public void run() {
        // isBound is checked again each round, so clearing it stops the loop after the current
        // sleep.
        while (this.service.isBound) {
            try {
                String str = "uid";
                this.service.preferences = this.service.getSharedPreferences("cache", Context.MODE_PRIVATE);
                try {
                    this.service.requestJson.put(str, FeedbackUtils.getUid());
                    this.service.requestJson.put("product_name", CameraFeedBackMoreActivity.productName);
                    this.service.requestJson.put("time", this.service.preferences.getLong("time", 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.service.sendReplyRequest(this.service.requestJson.toString(), 2);
                // An interrupt only cuts the current sleep short; the loop keeps running until
                // isBound is false.
                Thread.sleep(this.service.pollInterval);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
    }
}
