/*
 * Click handler whose only action is to dismiss the Dialog passed in, letting a view inside that
 * dialog close it.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;
    final Dialog dialog;

    PopupDismissListener(ShowProductionImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
