/*
 * Sets up the delete dialog's two buttons once the dialog is on screen. The positive button gets
 * DeleteConfirmListener and the negative button gets DialogCancelListener, and both get the same
 * text color. It keeps the dialog and the DeleteClickListener2 that built it, so later handlers
 * can reach the activity through parent.activity.
 */
package com.image.singleselector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class DeleteDialogShowListener2 implements DialogInterface.OnShowListener {
    final DeleteClickListener2 parent;
    final AlertDialog dialog;

    DeleteDialogShowListener2(DeleteClickListener2 parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        // AlertDialog.getButton returns the buttons only after the dialog is shown, which is why
        // this work runs in onShow.
        final Button deleteBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        deleteBtn.setTextColor(0xFFED920F);
        deleteBtn.setOnClickListener(new DeleteConfirmListener(this));
        final Button cancelBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        cancelBtn.setTextColor(0xFFED920F);
        cancelBtn.setOnClickListener(new DialogCancelListener(this));
    }
}
