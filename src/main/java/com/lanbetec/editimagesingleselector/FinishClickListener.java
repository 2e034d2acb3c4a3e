/*
 * Handles the finish button. It broadcasts "finish_activity", which is the action
 * ImageProductionActivity registers its receiver for, then finishes this activity with the exit
 * animation and resets the select_main_beauty_feature preference.
 */
package com.lanbetec.editimagesingleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ImageSingleSelectorActivity activity;

    FinishClickListener(ImageSingleSelectorActivity imageSingleSelectorActivity) {
        this.activity = imageSingleSelectorActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendBroadcast(new Intent("finish_activity"));
        this.activity.finish();
        this.activity.overridePendingTransition(0, AnimIds.activity_out);
        // apply() writes the preference in the background, so the click does not wait on storage.
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("select_main_beauty_feature", false).apply();
    }
}
