/*
 * Closes the dialog it was given when the attached view is clicked, as the details dialog's OK
 * button does.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final DetailDialogClickListener owner;
    final Dialog dialog;

    DialogDismissClickListener(DetailDialogClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
