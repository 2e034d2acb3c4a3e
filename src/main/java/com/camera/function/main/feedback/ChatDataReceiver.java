/*
 * Receives the polling service's update broadcasts and merges the server replies they carry into
 * the chat activity's message list. New replies go to the front of the list. The newest timestamp
 * among all listed messages is saved as the "time" preference, and then the list view is
 * refreshed.
 */
package com.camera.function.main.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatDataReceiver extends BroadcastReceiver {
    final CameraFeedBackMoreActivity activity;

    ChatDataReceiver(CameraFeedBackMoreActivity cameraFeedBackMoreActivity) {
        this.activity = cameraFeedBackMoreActivity;
    }

    public void onReceive(Context context, Intent intent) {
        if (GetFeedBackService.updateAction.equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("data");
            // Missing or empty data leaves the list, the stored time and the view unchanged.
            if (stringExtra != null && !stringExtra.equals("")) {
                this.activity.pendingItems.addAll(0, FeedbackUtils.parseMessagesWithTime(stringExtra));
                if (!this.activity.pendingItems.isEmpty()) {
                    // Remember the newest message time for the next poll.
                    long latestTime = 0;
                    for (FeedbackMessage feedbackMessage : this.activity.pendingItems) {
                        // Messages restored from the chat file keep timestamp 0, so only timed
                        // server replies can raise the value. With replies at 1000 and 2500, the
                        // stored time becomes 2500.
                        if (latestTime < feedbackMessage.getTimestamp()) {
                            latestTime = feedbackMessage.getTimestamp();
                        }
                    }
                    this.activity.preferencesEditor.putLong("time", latestTime).apply();
                }
                this.activity.feedbackAdapter.notifyDataSetChanged();
            }
        }
    }
}
