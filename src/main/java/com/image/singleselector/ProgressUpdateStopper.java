/*
 * Stops the video progress loop by removing any pending what==0 messages from the activity's
 * progressHandler. VideoProgressHandler reschedules itself with those messages, and a null handler
 * is skipped.
 */
package com.image.singleselector;

class ProgressUpdateStopper implements Runnable {
    final VideoActivity activity;

    ProgressUpdateStopper(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressHandler != null) {
            activity.progressHandler.removeMessages(0);
        }
    }
}
