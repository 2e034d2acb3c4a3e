/*
 * Runs once the delete confirm dialog is visible. It recolors both buttons and attaches
 * DismissClickListener and CancelClickListener, handing each this object so they can reach the
 * dialog, the captured page position and the delete listener.
 */
package com.image.singleselector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class DeleteDialogShowListener implements DialogInterface.OnShowListener {

    final AlertDialog dialog;

    final int position;

    final DeleteClickListener viewer; // 外部引用

    DeleteDialogShowListener(DeleteClickListener deleteclicklistener, AlertDialog alertdialog, int position) {
        viewer = deleteclicklistener;
        dialog = alertdialog;
        this.position = position;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // AlertDialog buttons exist only after the dialog is shown, which is why this wiring lives
        // in onShow rather than where the dialog is built.
        Button positive = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(0xffed920f);
        positive.setOnClickListener(new DismissClickListener(this));

        Button negative = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negative.setTextColor(0xffed920f);
        negative.setOnClickListener(new CancelClickListener(this));
    }
}
