/*
 * Dialog button handler that cancels its dialog, asks the activity to open the app settings
 * screen, and then sets reloadOnStart on the activity.
 */
package com.image.singleselector;

import android.content.DialogInterface;

class CancelRetryListener implements DialogInterface.OnClickListener {
    final ImageProductionActivity activity;

    CancelRetryListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface cDialogInterface, int cInt) {
        cDialogInterface.cancel();
        activity.openAppSettings();
        activity.reloadOnStart = true;
    }
}
