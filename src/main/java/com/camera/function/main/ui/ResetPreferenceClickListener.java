/*
 * Shows a yes/no confirmation dialog when the preference given at construction has the key
 * preference_reset. Yes hands off to ResetConfirmListener, which reads this listener's fragment,
 * and no just closes the dialog.
 */
package com.camera.function.main.ui;

import android.app.AlertDialog;
import android.preference.Preference;

import com.camera.sketch.camera.pencil.R;

class ResetPreferenceClickListener implements Preference.OnPreferenceClickListener {
    private final Preference preference;
    protected final CameraSettingsFragment fragment;

    ResetPreferenceClickListener(CameraSettingsFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The key check uses the preference stored at construction, not the one passed in. Any
        // dialog error is printed and swallowed, and false is returned in every case.
        if (this.preference.getKey().equals("preference_reset")) {
            try {
                new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.preference_reset).setMessage(R.string.preference_reset_question).setPositiveButton(R.string.answer_yes, new ResetConfirmListener(this)).setNegativeButton(R.string.answer_no, null).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }
}
