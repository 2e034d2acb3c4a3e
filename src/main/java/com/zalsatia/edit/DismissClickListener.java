/*
 * Closes the image detail dialog built by ImageDetailClickListener when its OK layout is clicked.
 */
package com.zalsatia.edit;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ImageDetailClickListener listener;
    final Dialog dialog;

    DismissClickListener(final ImageDetailClickListener listener, final Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
