/*
 * Logs "set_click_share" on every tap of the share entry. It opens the share chooser only when
 * more than 1000 ms have passed since the fragment's last accepted click, and then resets that
 * time.
 */
package com.zalsatia.privacy;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

class ShareClickListener implements Preference.OnPreferenceClickListener {

    final AboutPreferenceFragment fragment;

    ShareClickListener(AboutPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        EventTracker.logEvent(fragment.getActivity(), "set_click_share");
        if(System.currentTimeMillis()-fragment.lastClickTime > 1000) {
            fragment.shareApp();
            fragment.lastClickTime = System.currentTimeMillis();
        }
        return false;
    }
}
