/*
 * Click handler inside the rate dialog. It passes the app's package name to
 * AppStoreUtil.openAppStore, logs which kind of rate dialog led there, and then dismisses the
 * dialog.
 */
package com.image.singleselector;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalsatia.util.AppStoreUtil;
import com.umeng.analytics.MobclickAgent;

class RateDialogClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;
    final boolean autoRate;
    final Dialog dialog;

    RateDialogClickListener(ShowProductionImageActivity activity, boolean autoRate, Dialog dialog) {
        this.activity = activity;
        this.autoRate = autoRate;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppStoreUtil.openAppStore(activity, activity.getPackageName());
        // autoRate selects which analytics event is logged, and only when it is true is
        // "had_goto_google_play_rate" stored as true. RateClickListener passes false, so taps that
        // come through it never set that flag.
        if (autoRate) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("had_goto_google_play_rate", true).apply();
            MobclickAgent.onEvent(activity, "gallery_click_auto_rate");
        } else {
            MobclickAgent.onEvent(activity, "gallery_click_rate");
        }
        dialog.dismiss();
    }
}
