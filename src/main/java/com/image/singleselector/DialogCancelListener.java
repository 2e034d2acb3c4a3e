/*
 * Closes the delete confirmation dialog when its cancel button is pressed. This is needed because
 * the handler set in DeleteDialogShowListener2 replaces the button's default dismissal.
 */
package com.image.singleselector;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final DeleteDialogShowListener2 dialogHolder;

    DialogCancelListener(DeleteDialogShowListener2 dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View view) {
        dialogHolder.dialog.dismiss();
    }
}
