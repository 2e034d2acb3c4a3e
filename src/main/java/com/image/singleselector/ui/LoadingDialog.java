/*
 * Static holder for a single progress dialog. show always closes any earlier dialog before opening
 * a new one, so at most one exists. dismiss can be called safely when none is open.
 */
package com.image.singleselector.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared "loading" dialog: show opens it with a message (closing any earlier one) and dismiss
 * closes it.
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Not cancelable, so back or an outside tap does not close it. Only dismiss does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The field is cleared even if the dialog was no longer showing, so the next show
            // starts fresh.
            dialog = null;
        }
    }
}
