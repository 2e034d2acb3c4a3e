/*
 * Negative-button handler for the delete confirmation dialog; it only dismisses the dialog, so no
 * files or selection change.
 */
package com.lanbetec.editimagesingleselector;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener dialog;

    DeleteCancelListener(DeleteClickListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        dialog1.dismiss();
    }
}
