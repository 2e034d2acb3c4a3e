/*
 * Toggles the activity's isLooping flag on each click and swaps loopButton between the selected
 * and plain loop icons to match the new state.
 */
package com.image.singleselector;

import android.view.View;

class LoopClickListener implements View.OnClickListener {
    final VideoActivity activity;
    LoopClickListener(VideoActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        if (!activity.isLooping) {
            activity.isLooping = true;
            activity.loopButton.setImageResource(DrawableIds.ic_video_loop_select);
        } else {
            activity.isLooping = false;
            activity.loopButton.setImageResource(DrawableIds.ic_video_loop);
        }
    }
}
