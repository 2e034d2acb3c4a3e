package com.camera.function.main.ui;

import android.app.Dialog;
import android.view.View;

// Opens the app's store page and closes the dialog.
class OpenSettingsClickListener implements View.OnClickListener {
    /**
     * getActivity() must be non-null when tapped, since its package name is used.
     */
    final SettingsFragment fragment;
    final Dialog dialog;
    OpenSettingsClickListener(SettingsFragment fragment, Dialog dialog) { this.fragment = fragment; this.dialog = dialog; }
    @Override
    public void onClick(View v) {
        // The store page opens before the dialog closes.
        SettingsFragment.openPlayStore(fragment.getActivity(), fragment.getActivity().getPackageName());
        dialog.dismiss();
    }
}
