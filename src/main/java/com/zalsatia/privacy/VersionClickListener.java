/*
 * A tap on the version entry opens this app's store page through openAppStore, limited by the
 * shared one-second lastClickTime check. No event is logged.
 */
package com.zalsatia.privacy;

import android.preference.Preference;

class VersionClickListener implements Preference.OnPreferenceClickListener {

    final AboutPreferenceFragment fragment;

    VersionClickListener(AboutPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(System.currentTimeMillis()-fragment.lastClickTime > 1000) {
            AboutPreferenceFragment.openAppStore(fragment.getActivity(), fragment.getActivity().getPackageName());
            fragment.lastClickTime = System.currentTimeMillis();
        }

        return false;
    }
}
