/*
 * Dialog button handler that cancels the clicked dialog, whichever button was pressed, so the
 * dialog's cancel listeners run before it closes.
 */
package com.camera.function.main.filter.filtershop;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {

    final FilterShopActivity activity;

    CancelDialogListener2(final FilterShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
