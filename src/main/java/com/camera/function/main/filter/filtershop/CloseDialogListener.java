/*
 * Dialog button handler whose click only cancels the dialog that raised it. It does nothing else
 * to the activity it holds.
 */
package com.camera.function.main.filter.filtershop;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

    final FilterEffectShopActivity activity;

    CloseDialogListener(FilterEffectShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
