/*
 * Logs "set_click_rate" on every tap of the rate entry. It opens the rate dialog only when more
 * than 1000 ms have passed since the fragment's last accepted click, and then resets that time.
 */
package com.zalsatia.privacy;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

class RateClickListener implements Preference.OnPreferenceClickListener {

    final AboutPreferenceFragment fragment;

    RateClickListener(AboutPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        EventTracker.logEvent(fragment.getActivity(), "set_click_rate");
        if(System.currentTimeMillis()-fragment.lastClickTime > 1000) {
            fragment.showRateDialog();
            fragment.lastClickTime = System.currentTimeMillis();
        }
        return false;
    }
}
