/*
 * Dialog button handler that dismisses the dialog passed to onClick, whichever button was pressed.
 */
package com.zalsatia.stylize;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final TensorActivity activity;

    DismissDialogListener(TensorActivity tensorActivity) {
        activity = tensorActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
