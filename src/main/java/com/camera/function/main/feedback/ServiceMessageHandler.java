/*
 * Service-side handler that acts on the server reply stored in lastReply. For the start request,
 * tagged 1, it stops the service when the reply is empty; otherwise it saves the reply into the
 * chat file on a new thread. For a poll, tagged 2, it broadcasts a non-empty reply to
 * ChatDataReceiver.
 */
package com.camera.function.main.feedback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ServiceMessageHandler extends Handler {
    final GetFeedBackService service;

    ServiceMessageHandler(GetFeedBackService getFeedBackService) {
        this.service = getFeedBackService;
    }

    // 1: reply to the start request, 2: reply to a poll request.
    public void handleMessage(Message message) {
        int what = message.what;
        Intent intent;
        if (what == 1) {
            if (this.service.lastReply == null || this.service.lastReply.equals("")) {
                this.service.stopSelf();
            } else {
                new Thread(new LoadHistoryRunnable(this)).start();
            }
        } else if (what == 2) {
            intent = new Intent(GetFeedBackService.updateAction);
            if (!(this.service.lastReply == null || this.service.lastReply.equals(""))) {
                intent.putExtra("data", this.service.lastReply);
                this.service.sendBroadcast(intent);
            }
        }
    }
}
