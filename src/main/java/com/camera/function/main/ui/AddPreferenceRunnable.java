/*
 * Builds a CameraSettingsFragment with the given arguments and adds it into prefs_container under
 * the tag PREFERENCE_FRAGMENT.
 */
package com.camera.function.main.ui;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.camera.sketch.camera.pencil.R;

class AddPreferenceRunnable implements Runnable {
    final CameraSettingsActivity activity;
    final Bundle arguments;

    AddPreferenceRunnable(CameraSettingsActivity cameraSettingsActivity, Bundle bundle) {
        this.activity = cameraSettingsActivity;
        this.arguments = bundle;
    }

    @Override
    public void run() {
        try {
            PreferenceFragment cameraSettingsFragment = new CameraSettingsFragment();
            cameraSettingsFragment.setArguments(this.arguments);
            // addToBackStack(null) lets Back remove the fragment again, and
            // commitAllowingStateLoss lets the commit proceed after state was saved; any
            // IllegalStateException the transaction raises is only printed.
            this.activity.getFragmentManager().beginTransaction().add(R.id.prefs_container,
                    cameraSettingsFragment, "PREFERENCE_FRAGMENT").addToBackStack(null).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
