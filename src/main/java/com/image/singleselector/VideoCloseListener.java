/*
 * Finishes VideoActivity when clicked, then sets no enter animation (0) and AnimIds.activity_out
 * as the exit animation for the transition.
 */
package com.image.singleselector;

import android.view.View;

class VideoCloseListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoCloseListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, AnimIds.activity_out);
    }
}
