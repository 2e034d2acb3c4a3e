/*
 * Dialog button handler that cancels its dialog first and then finishes ImageProductionActivity,
 * so the dialog is closed before the activity goes away.
 */
package com.image.singleselector;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final ImageProductionActivity activity;

    FinishDialogListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface fDialogInterface, int fInt) {
        fDialogInterface.cancel();
        activity.finish();
    }
}
