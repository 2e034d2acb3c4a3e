package com.image.singleselector;

import android.view.View;

import com.google.android.exoplayer2.PlaybackParameters;

/**
 * Sets the rate to 0.5 and highlights only the 0.5 label. With no player, nothing changes,
 * including the label colours.
 */
class HalfSpeedClickListener implements View.OnClickListener {

    final VideoActivity activity;

    HalfSpeedClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.player != null) {
            PlaybackParameters playbackParameters = new PlaybackParameters(0.5f);
            // The same call order is used in every speed listener: set the parameters, then pass
            // 0L to seekTo and then true to setPlayWhenReady.
            activity.player.setPlaybackParameters(playbackParameters);
            activity.player.seekTo(0L);
            activity.player.setPlayWhenReady(true);
            activity.readyToPlay = true;
            activity.isStopped = false;

            // These six labels are used without null checks, so they must all be assigned whenever
            // player is non-null. Only one of the six is highlighted.
            activity.speed05Text.setTextColor(0xFFF7B935);
            activity.speed075Text.setTextColor(0xFFFFFFFF);
            activity.speed1Text.setTextColor(0xFFFFFFFF);
            activity.speed125Text.setTextColor(0xFFFFFFFF);
            activity.speed15Text.setTextColor(0xFFFFFFFF);
            activity.speed2Text.setTextColor(0xFFFFFFFF);
        }
    }
}
