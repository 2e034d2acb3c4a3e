/*
 * Dismisses the dialog it was built with when the attached view is clicked, and does nothing else.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final CameraSettingsFragment fragment;
    final Dialog dialog;
    CancelDialogClickListener(CameraSettingsFragment fragment, Dialog dialog) { this.fragment = fragment; this.dialog = dialog; }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
