/*
 * Dialog button handler that finishes the TensorActivity and sets its transition to no enter
 * animation (0), with R.anim.activity_out as the exit animation.
 */
package com.zalsatia.stylize;

import android.content.DialogInterface;

import com.camera.sketch.camera.pencil.R;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final TensorActivity activity;

    FinishActivityListener(TensorActivity tensorActivity) {
        activity = tensorActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_out);
    }
}
