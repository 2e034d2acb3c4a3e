/*
 * Toggles video playback among three states held in the activity's isStopped and readyToPlay
 * flags. From stopped it rewinds to the start and plays; otherwise it flips between playing and
 * paused. The player and the play button are each updated only if they are non-null, so the flags
 * change even before either exists.
 */
package com.image.singleselector;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoActivity activity;

    PlayPauseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        if (activity.isStopped) {

            activity.isStopped = false;

            activity.readyToPlay = true;

            if (activity.player != null) {

                // Seeking to 0 before playing restarts the video from the beginning rather than
                // from the point where it stopped.
                activity.player.seekTo(0L);
                activity.player.setPlayWhenReady(true);
            }

            if (activity.playButton != null) {

                activity.playButton.setImageResource(DrawableIds.video_play);

            }

        } else {

            if (activity.readyToPlay) {

                activity.readyToPlay = false;

                if (activity.player != null) {

                    activity.player.setPlayWhenReady(false);
                }

                if (activity.playButton != null) {

                    activity.playButton.setImageResource(DrawableIds.video_pause);
                }

            } else {

                activity.readyToPlay = true;

                if (activity.player != null) {

                    activity.player.setPlayWhenReady(true);
                }

                if (activity.playButton != null) {

                    activity.playButton.setImageResource(DrawableIds.video_play);
                }

            }

        }

    }
}
