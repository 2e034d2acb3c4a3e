/*
 * Dismisses the rate dialog when its "later" text is tapped, leaving the store unopened.
 */
package com.zalsatia.privacy;

import android.app.Dialog;
import android.view.View;

class LaterClickListener implements View.OnClickListener {

    final AboutPreferenceFragment fragment;
    final Dialog dialog;

    LaterClickListener(AboutPreferenceFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
