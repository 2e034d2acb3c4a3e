/*
 * Updates the video position display. Each what==0 message reads the player's position in
 * milliseconds, formats it with activity.timeFormat into positionText and moves the seek bar. It
 * then clears pending duplicates and schedules the next message 1 ms later. The loop continues
 * until ProgressUpdateStopper removes the message or the player becomes null.
 */
package com.image.singleselector;

import android.os.Handler;
import android.os.Message;

import java.util.Date;

class VideoProgressHandler extends Handler {
    final VideoActivity activity;

    VideoProgressHandler(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0 && activity.player != null) {
            long time = activity.player.getCurrentPosition();
            activity.positionText.setText(activity.timeFormat.format(new Date(time)));
            // The position is cast to int for the seek bar, so values above Integer.MAX_VALUE ms
            // would wrap.
            activity.seekBar.setProgress((int)time);
            // Pending messages are removed first, so at most one tick of this loop is queued at a
            // time.
            activity.progressHandler.removeMessages(0);
            activity.progressHandler.sendEmptyMessageDelayed(0, 1);
        }
    }
}
