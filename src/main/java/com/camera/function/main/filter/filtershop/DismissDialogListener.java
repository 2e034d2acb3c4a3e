/*
 * Dialog button handler whose click only cancels the dialog that raised it. It does nothing else
 * to the held activity.
 */
package com.camera.function.main.filter.filtershop;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final FilterEffectShopActivity activity;

    DismissDialogListener(FilterEffectShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
