package com.image.singleselector;

import android.widget.SeekBar;

/**
 * Reacts only to drags made by the user. Changes made by code arrive with fromUser false and are
 * ignored, so moving the bar from code does not feed back into the player.
 */
class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoActivity activity;

    VideoSeekBarListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Nothing happens while there is no player, not even the flag updates.
        if (fromUser && activity.player != null) {
            activity.player.seekTo(progress);
            activity.player.setPlayWhenReady(true);
            activity.readyToPlay = true;
            activity.isStopped = false;
            // The player state and the flags are updated even when the button is null. Only the
            // icon change is skipped.
            if (activity.playButton != null) {
                activity.playButton.setImageResource(DrawableIds.video_play);
            }
        }
    }

    /**
     * This is left empty on purpose. All the work happens in onProgressChanged, so player.seekTo runs
     * once for every step of a drag, not just once when the drag ends.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
