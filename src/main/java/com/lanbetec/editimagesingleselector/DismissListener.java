/*
 * Closes the image-details dialog built by DetailClickListener when that dialog's OK button is
 * tapped.
 */
package com.lanbetec.editimagesingleselector;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
    final Dialog dialog;
    final DetailClickListener owner;

    DismissListener(DetailClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
