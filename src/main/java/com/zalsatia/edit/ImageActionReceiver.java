/*
 * Broadcast receiver that maps the action of each non-null intent onto the editing activity.
 * adjust_success sets sourceMode to 1, adjust_failed sets it to 0 and crop_success sets it to 2.
 * sketch_image_start shows the shadowLayout overlay, and sketch_image_success calls
 * scheduleDelayedRender. Other actions change nothing.
 */
package com.zalsatia.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ImageActionReceiver extends BroadcastReceiver {
    final EditImageActivity activity;

    ImageActionReceiver(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored entirely.
        if (intent != null) {
            String action = intent.getAction();
            intent.getStringExtra("path");
            if (action.equals("adjust_success")) {
                activity.sourceMode = 1;
            } else if (action.equals("adjust_failed")) {
                activity.sourceMode = 0;
            } else if (action.equals("crop_success")) {
                activity.sourceMode = 2;
            } else if (action.equals("sketch_image_success")) {
                activity.scheduleDelayedRender();
            } else if (action.equals("sketch_image_start")) {
                activity.shadowLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
