/*
 * Runs when the reset dialog's positive button is pressed. It logs, records an analytics event,
 * wipes every default shared preference, broadcasts restart_main_activity and finishes the
 * settings activity.
 */
package com.camera.function.main.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.camera.function.main.util.EventTracker;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    private final ResetPreferenceClickListener parent;

    ResetConfirmListener(ResetPreferenceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("GLOESTexture", "user confirmed reset");
        EventTracker.trackEvent(parent.fragment.getActivity(), "set_click_reset");
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(parent.fragment.getActivity()).edit();
        // The clear is applied before the broadcast; apply writes to disk asynchronously, but the
        // in-memory preferences are already empty by the time receivers read them.
        editor.clear();
        editor.apply();
        parent.fragment.getActivity().sendBroadcast(new Intent("restart_main_activity"));
        parent.fragment.getActivity().finish();
    }
}
