/*
 * Handles the single-image viewer's gallery button with the same steps as
 * ShowProductionAlbumsClickListener, differing only in the new-user event label. At most once per
 * second, it logs events and then takes one of two paths. One sets is_reload_image_from_sdcard,
 * broadcasts a reload when reloadOnBack or reloadOnResume is set, and closes with the exit
 * animation. The other clears that preference, opens the production screen for folderPath and
 * closes with the entry animation.
 */
package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.image.singleselector.util.ProductionLauncher;
import com.umeng.analytics.MobclickAgent;

class ShowProductionGalleryClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    ShowProductionGalleryClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "picture-albums2");
            }
            MobclickAgent.onEvent(activity, "gallery_click_album");
            // is_select_image_from_gallery, false when absent, decides between closing the viewer
            // and launching a new production screen.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_select_image_from_gallery", false)) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                if (activity.reloadOnBack || activity.reloadOnResume) {
                    activity.sendBroadcast(new Intent("reload_image_from_sdcard"));
                }
                activity.finish();
                activity.overridePendingTransition(0, AnimIds.activity_out);
            } else {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
                ProductionLauncher.launch(activity, 1, true,
                        0, activity.folderPath);
                activity.finish();
                activity.overridePendingTransition(AnimIds.activity_in, 0);
            }
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
