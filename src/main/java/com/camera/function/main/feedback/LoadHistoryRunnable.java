/*
 * Runs off the main thread once the service's start request gets a non-empty reply, and merges
 * that reply into the stored chat history.
 */
package com.camera.function.main.feedback;

class LoadHistoryRunnable implements Runnable {
    final ServiceMessageHandler handler;

    LoadHistoryRunnable(ServiceMessageHandler serviceMessageHandler) {
        this.handler = serviceMessageHandler;
    }

    // Merges the new replies into the stored chat history, then stops the service.
    public synchronized void run() {
        FeedbackFiles.createFile(FeedbackFiles.getFeedbackPath(CameraFeedBackMoreActivity.productName), "CHATDATA.txt");
        this.handler.service.pendingMessage = FeedbackFiles.readFile(FeedbackFiles.getFeedbackPath(CameraFeedBackMoreActivity.productName), "CHATDATA.txt");
        if (!(this.handler.service.pendingMessage == null || this.handler.service.pendingMessage.equals(""))) {
            // Stored history is appended first and the new replies are put in front, so the file
            // stays newest first. For example, stored [B, A] plus the reply [C] is written as [C,
            // B, A].
            this.handler.service.feedbackItems.addAll(FeedbackUtils.parseMessages(this.handler.service.pendingMessage));
        }
        this.handler.service.feedbackItems.addAll(0, FeedbackUtils.parseMessagesWithTime(this.handler.service.lastReply));
        this.handler.service.feedbackArray = FeedbackUtils.toJsonArray(this.handler.service.feedbackItems);
        // The whole file is rewritten. Server timestamps are not saved, only their formatted time
        // strings.
        FeedbackFiles.writeFile(this.handler.service.feedbackArray.toString(), FeedbackFiles.getFeedbackPath(CameraFeedBackMoreActivity.productName), "CHATDATA.txt");
        // Clearing the list keeps a later run from appending the same items twice.
        this.handler.service.feedbackItems.clear();
        GetFeedBackService.isRunning = true;
        this.handler.service.stopSelf();
    }
}
