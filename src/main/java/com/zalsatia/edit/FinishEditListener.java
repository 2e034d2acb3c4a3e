/*
 * Dialog button handler that finishes the editing activity, with no enter animation (the 0) and
 * activity_out as the exit animation.
 */
package com.zalsatia.edit;

import android.content.DialogInterface;

import com.camera.sketch.camera.pencil.R;

class FinishEditListener implements DialogInterface.OnClickListener {
    final EditImageActivity activity;

    FinishEditListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_out);
    }
}
