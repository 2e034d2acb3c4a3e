/*
 * Main-thread handler for the chat screen's worker threads. SendChatThread posts 100 or 200 after
 * a send, and LoadChatThread posts 300 once the chat file has been read into pendingContent. On
 * success, the sent text becomes a new read client message at the top of the list and the draft
 * cache is cleared. On failure, the text is saved in the "content_cache" preference.
 */
package com.camera.function.main.feedback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

class MoreMessageHandler extends Handler {
    final CameraFeedBackMoreActivity activity;

    MoreMessageHandler(CameraFeedBackMoreActivity cameraFeedBackMoreActivity) {
        this.activity = cameraFeedBackMoreActivity;
    }

    // 100: send succeeded, 200: send failed, 300: chat history loaded.
    public void handleMessage(Message message) {
        int what = message.what;
        StringBuilder stringBuilder;
        if (what != 100) {
            if (what != 200) {
                if (what == 300) {
                    if (!(this.activity.pendingContent == null || this.activity.pendingContent.equals(""))) {
                        // Stored history is appended after any items already in the list, such as
                        // replies the receiver put at the front while the file was loading.
                        this.activity.pendingItems.addAll(FeedbackUtils.parseMessages(this.activity.pendingContent));
                    }
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    stringBuilder.append("加载结束");
                    Log.i("CameraFeedBackMoreActivity", stringBuilder.toString());
                    this.activity.feedbackAdapter.notifyDataSetChanged();
                }
            } else {
                this.activity.progressDialog.cancel();
                try {
                    ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_fail), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.activity.preferencesEditor.putString("content_cache", this.activity.content);
                this.activity.preferencesEditor.apply();
            }
        } else {
            this.activity.progressDialog.cancel();
            try {
                ToastHelper.makeText(this.activity, this.activity.getResources().getString(R.string.feedback_succeed), Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The new message is stamped with this device's current time. Its timestamp stays 0,
            // so it does not change the newest time ChatDataReceiver stores.
            this.activity.pendingItem = new FeedbackMessage();
            this.activity.pendingItem.setTime(simpleDateFormat.format(new Date()));
            this.activity.pendingItem.setContent(this.activity.content);
            this.activity.pendingItem.setSource(0);
            this.activity.pendingItem.setRead(true);
            // Index 0 keeps the list newest first, matching how server replies are inserted.
            this.activity.pendingItems.add(0, this.activity.pendingItem);
            this.activity.preferencesEditor.putString("content_cache", "");
            this.activity.preferencesEditor.apply();
            this.activity.contentEdit.setText("");
            this.activity.imageNameView.setText("");
            this.activity.feedbackAdapter.notifyDataSetChanged();
        }
        super.handleMessage(message);
    }
}
