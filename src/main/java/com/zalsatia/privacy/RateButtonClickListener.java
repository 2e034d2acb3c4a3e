/*
 * From the rate dialog, sends the user to this app's store listing through openAppStore, which
 * tries the Play app and then the web page. The dialog is dismissed after the attempt.
 */
package com.zalsatia.privacy;

import android.app.Dialog;
import android.view.View;

class RateButtonClickListener implements View.OnClickListener {

    final AboutPreferenceFragment fragment;
    final Dialog dialog;

    RateButtonClickListener(AboutPreferenceFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AboutPreferenceFragment.openAppStore(fragment.getActivity(),fragment.getActivity().getPackageName());
        dialog.dismiss();
    }
}
