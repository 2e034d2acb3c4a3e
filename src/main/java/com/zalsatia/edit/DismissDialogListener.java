/*
 * Dialog button handler that dismisses the dialog it was clicked in, whichever button was pressed,
 * and does nothing else.
 */
package com.zalsatia.edit;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final EditImageActivity activity;

    DismissDialogListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
