/*
 * Close-button handler for the production screen: it clears the static CurrentFolder.path, sends a
 * finish_production_activity broadcast, then finishes the activity.
 */
package com.lanbetec.editimagesingleselector;

import android.content.Intent;
import android.view.View;

import com.lanbetec.editimagesingleselector.util.CurrentFolder;

class CloseClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    CloseClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CurrentFolder.path = null;
        activity.sendBroadcast(new Intent("finish_production_activity"));
        activity.finish();
        // No enter animation and activity_out as the exit animation; this must follow finish() to
        // apply to this exit.
        activity.overridePendingTransition(0, AnimIds.activity_out);
    }
}
