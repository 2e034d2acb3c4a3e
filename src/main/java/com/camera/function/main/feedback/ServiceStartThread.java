/*
 * Sends the service's prepared request once, tagged 1, off the main thread; ServiceMessageHandler
 * then handles the reply.
 */
package com.camera.function.main.feedback;

class ServiceStartThread extends Thread {
    final GetFeedBackService service;

    ServiceStartThread(GetFeedBackService getFeedBackService) {
        this.service = getFeedBackService;
    }

    public void run() {
        this.service.sendReplyRequest(this.service.requestJson.toString(), 1);
    }
}
