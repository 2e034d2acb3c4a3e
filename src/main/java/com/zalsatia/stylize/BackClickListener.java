/*
 * Back button of the stylize picker: it broadcasts finish_activity, finishes
 * StylizeImageSelectActivity with only an exit animation, and clears the
 * select_main_beauty_feature preference.
 */
package com.zalsatia.stylize;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.sketch.camera.pencil.R;

class BackClickListener implements View.OnClickListener {

    final StylizeImageSelectActivity activity;

    BackClickListener(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same exit as the back key in onKeyDown: broadcast, finish, exit animation, then clear
        // the flag.
        activity.sendBroadcast(new Intent("finish_activity"));
        activity.finish();
        // overridePendingTransition must follow finish so that activity_out replaces the default
        // close transition.
        activity.overridePendingTransition(0, R.anim.activity_out);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("select_main_beauty_feature", false).apply();
    }
}
