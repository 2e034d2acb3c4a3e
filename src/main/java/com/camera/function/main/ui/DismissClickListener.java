/*
 * Dismisses the dialog held by its DialogShowListener when the button it is attached to is
 * clicked.
 */
package com.camera.function.main.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DialogShowListener owner;

    DismissClickListener(DialogShowListener dialogShowListener) {
        this.owner = dialogShowListener;
    }

    @Override
    public void onClick(View v) {
        this.owner.dialog.dismiss();
    }
}
