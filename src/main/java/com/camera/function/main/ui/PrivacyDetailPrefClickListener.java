/*
 * Opens the privacy detail screen with an enter animation, at most once per second, using
 * fragment.reservedBytes as the time of the last opening.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.preference.Preference;

import com.zalsatia.privacy.CameraPrivacyDetailActivity;
import com.camera.sketch.camera.pencil.R;

/**
 * 隐私条款的监听类.
 */
class PrivacyDetailPrefClickListener implements Preference.OnPreferenceClickListener {
    final CameraSettingsFragment fragment;

    PrivacyDetailPrefClickListener(CameraSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Clicks within 1000 ms of the last opening are dropped: opened at 5000, a click at 5800
        // is ignored and one at 6200 opens it again.
        if (System.currentTimeMillis() - fragment.reservedBytes > 1000L) {
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), CameraPrivacyDetailActivity.class));
            fragment.getActivity().overridePendingTransition(R.anim.activity_in, 0);
            fragment.reservedBytes = System.currentTimeMillis();
        }
        // Returns false, reporting the click as not handled by this listener.
        return false;
    }
}
