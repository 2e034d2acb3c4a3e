/*
 * Handles the single-image viewer's albums button, at most once per second. When
 * is_select_image_from_gallery is set, it stores is_reload_image_from_sdcard as true and may
 * broadcast a reload, then closes the viewer. Otherwise it stores that preference as false, opens
 * the production screen for folderPath and closes the viewer. ShowProductionGalleryClickListener
 * runs the same steps with a different event label.
 */
package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.image.singleselector.util.ProductionLauncher;
import com.umeng.analytics.MobclickAgent;

class ShowProductionAlbumsClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    ShowProductionAlbumsClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "picture-albums1");
            }
            MobclickAgent.onEvent(activity, "gallery_click_album");
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_select_image_from_gallery", false)) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                // reload_image_from_sdcard is broadcast only when reloadOnBack or reloadOnResume
                // is set; ShowProductionFavoriteClickListener sets reloadOnResume to true on
                // adding a favorite and false on removing one.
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
                // This path uses the entry animation, while the other path uses the exit
                // animation.
                activity.overridePendingTransition(AnimIds.activity_in, 0);
            }
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
