/*
 * Dismisses the dialog it was built with when the rate dialog's close icon is tapped, without
 * opening the store.
 */
package com.zalsatia.privacy;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AboutPreferenceFragment fragment;
    final Dialog dialog;

    DismissClickListener(AboutPreferenceFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
