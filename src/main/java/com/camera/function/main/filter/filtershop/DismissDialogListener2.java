/*
 * Button handler that cancels the dialog and does nothing else; cancelling also dismisses it, so
 * no separate dismiss call is needed.
 */
package com.camera.function.main.filter.filtershop;

import android.content.DialogInterface;

/**
 * 取消弹框，不显示信息
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final FilterShopActivity activity;

    DismissDialogListener2(final FilterShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
