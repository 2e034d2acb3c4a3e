/*
 * Click handler that dismisses the dialog given to it; ShowImageDetailListener attaches it to the
 * OK area of its image detail dialog.
 */
package com.zalsatia.stylize;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShowImageDetailListener owner;
    final Dialog dialog;

    DismissClickListener(ShowImageDetailListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
