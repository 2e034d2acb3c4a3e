package com.image.singleselector;

import android.view.View;

import com.google.android.exoplayer2.PlaybackParameters;

/**
 * Sets the rate to 0.75 and highlights only the 0.75 label. With no player, nothing changes,
 * including the label colours.
 */
class ThreeQuarterSpeedClickListener implements View.OnClickListener {

    final VideoActivity activity;

    ThreeQuarterSpeedClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.player != null) {
            PlaybackParameters playbackParameters = new PlaybackParameters(0.75f);
            // The call order is the same as in the other speed listeners: set the parameters, then
            // pass 0L to seekTo and then true to setPlayWhenReady.
            activity.player.setPlaybackParameters(playbackParameters);
            activity.player.seekTo(0L);
            activity.player.setPlayWhenReady(true);
            activity.readyToPlay = true;
            activity.isStopped = false;

            // The labels are not null-checked, so they must be assigned once a player exists. Only
            // speed075Text gets the highlight colour.
            activity.speed05Text.setTextColor(0xFFFFFFFF);
            activity.speed075Text.setTextColor(0xFFF7B935);
            activity.speed1Text.setTextColor(0xFFFFFFFF);
            activity.speed125Text.setTextColor(0xFFFFFFFF);
            activity.speed15Text.setTextColor(0xFFFFFFFF);
            activity.speed2Text.setTextColor(0xFFFFFFFF);
        }
    }
}
