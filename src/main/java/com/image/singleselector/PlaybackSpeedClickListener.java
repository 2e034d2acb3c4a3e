/*
 * Switches the activity's player to 1.25x speed and restarts playback, then marks 1.25 as the
 * chosen speed by giving its label a distinct colour and the other five labels white. With a null
 * player the click does nothing.
 */
package com.image.singleselector;

import android.graphics.Color;
import android.view.View;

class PlaybackSpeedClickListener implements View.OnClickListener {
    final VideoActivity activity;

    PlaybackSpeedClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.player != null) {
            com.google.android.exoplayer2.PlaybackParameters params = new com.google.android.exoplayer2.PlaybackParameters(1.25f);
            activity.player.setPlaybackParameters(params);
            // Seeking to 0 with play-when-ready set makes the clip play again from the start at
            // the new speed, and the activity's readyToPlay and isStopped flags are set to match.
            activity.player.seekTo(0L);
            activity.player.setPlayWhenReady(true);
            activity.readyToPlay = true;
            activity.isStopped = false;
            activity.speed05Text.setTextColor(Color.WHITE);
            activity.speed075Text.setTextColor(Color.WHITE);
            activity.speed1Text.setTextColor(Color.WHITE);
            activity.speed125Text.setTextColor(0xFFF7B935);
            activity.speed15Text.setTextColor(Color.WHITE);
            activity.speed2Text.setTextColor(Color.WHITE);
        }
    }
}
