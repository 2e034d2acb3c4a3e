/*
 * Switches VideoActivity playback to 1.5x speed through PlaybackParameters when a player exists.
 * Playback restarts from position 0 with play-when-ready. readyToPlay is set and isStopped is
 * cleared to match. The 1.5x label gets the highlight color and the other five labels are reset to
 * opaque white.
 */
package com.image.singleselector;

import android.view.View;

import com.google.android.exoplayer2.PlaybackParameters;

class VideoSpeedOnePointFiveListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoSpeedOnePointFiveListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlaybackParameters param;
        if (activity.player != null) {
            param = new PlaybackParameters(1.5f);
            activity.player.setPlaybackParameters(param);
            // Seeking to 0 means that every speed change replays the video from the start.
            activity.player.seekTo(0L);
            activity.player.setPlayWhenReady(true);
            activity.readyToPlay = true;
            activity.isStopped = false;
            // All six labels are recolored each time, so only the chosen speed stays highlighted
            // whatever was selected before.
            activity.speed05Text.setTextColor(0xFFFFFFFF);
            activity.speed075Text.setTextColor(0xFFFFFFFF);
            activity.speed1Text.setTextColor(0xFFFFFFFF);
            activity.speed125Text.setTextColor(0xFFFFFFFF);
            activity.speed15Text.setTextColor(0xFFF7B935);
            activity.speed2Text.setTextColor(0xFFFFFFFF);
        }
    }
}
