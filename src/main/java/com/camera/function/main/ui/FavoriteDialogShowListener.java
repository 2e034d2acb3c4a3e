/*
 * Once the dialog built in FilterClickListener is on screen, recolors its positive button and
 * replaces that button's click handling with DismissDialogClickListener2.
 */
package com.camera.function.main.ui;

import android.content.DialogInterface;
import android.widget.Button;

class FavoriteDialogShowListener implements DialogInterface.OnShowListener {

    final FilterClickListener outer;
    final android.support.v7.app.AlertDialog dialog;

    FavoriteDialogShowListener(FilterClickListener listener, android.support.v7.app.AlertDialog alertDialog) {
        this.outer = listener;
        this.dialog = alertDialog;
    }

    public void onShow(DialogInterface d) {
        // getButton returns the button only after the dialog is shown, which is why this work is
        // done in onShow. The value -1 is DialogInterface.BUTTON_POSITIVE.
        Button positiveButton = this.dialog.getButton(-1);
        positiveButton.setTextColor(-553333);
        positiveButton.setOnClickListener(new DismissDialogClickListener2(this));
    }

}
