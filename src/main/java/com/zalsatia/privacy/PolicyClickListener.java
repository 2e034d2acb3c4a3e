/*
 * Opens CameraPrivacyDetailActivity from the About screen's privacy policy entry with the
 * activity_in animation. Taps within one second of the fragment's last accepted click are ignored.
 * No event is logged, and returning false leaves the click unconsumed.
 */
package com.zalsatia.privacy;

import android.content.Intent;
import android.preference.Preference;

import com.camera.sketch.camera.pencil.R;

class PolicyClickListener implements Preference.OnPreferenceClickListener {

    final AboutPreferenceFragment fragment;

    PolicyClickListener(AboutPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(System.currentTimeMillis() - fragment.lastClickTime > 1000) {
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), CameraPrivacyDetailActivity.class));
            fragment.getActivity().overridePendingTransition(R.anim.activity_in, 0);
            fragment.lastClickTime = System.currentTimeMillis();
        }
        return false;
    }
}
