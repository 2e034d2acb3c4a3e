/*
 * Dialog button handler for the shop activity's dialogs that closes the dialog by cancelling it,
 * ignoring which button index was passed.
 */
package com.camera.function.main.filter.filtershop;

import android.content.DialogInterface;

/**
 * 关闭弹框
 */
class CloseDialogListener2 implements DialogInterface.OnClickListener {

    final FilterShopActivity activity;

    CloseDialogListener2(final FilterShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
