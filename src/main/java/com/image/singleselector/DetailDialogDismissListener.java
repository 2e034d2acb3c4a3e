/*
 * Click handler whose only action is to dismiss the Dialog given to its constructor, so any view
 * can be set to close that dialog.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.view.View;

class DetailDialogDismissListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;
    final Dialog dialog;

    DetailDialogDismissListener(ShowProductionImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
