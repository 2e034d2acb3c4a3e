/*
 * Sends the user to the store listing for this app's own package, taken from the fragment's
 * activity, then dismisses the dialog.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.view.View;

// Opens the app's store page and closes the dialog.
class OpenSettingsClickListener implements View.OnClickListener {
    final CameraSettingsFragment fragment;
    final Dialog dialog;
    OpenSettingsClickListener(CameraSettingsFragment fragment, Dialog dialog) { this.fragment = fragment; this.dialog = dialog; }
    @Override
    public void onClick(View v) {
        // getActivity() is called twice and must return an attached activity for both calls.
        CameraSettingsFragment.openPlayStore(fragment.getActivity(), fragment.getActivity().getPackageName());
        dialog.dismiss();
    }
}
