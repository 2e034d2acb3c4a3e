/*
 * Handles the production screen's back button, ignoring clicks that come within 500 ms of the last
 * handled one. While the album tab is showing, it moves the pager to page 1, brings back the tab
 * strip at zero alpha and unlocks swiping. Otherwise it either broadcasts start_main_activity, or
 * broadcasts finish_production_activity, closes the activity, clears from_homepage_edit and logs a
 * new-user event.
 */
package com.image.singleselector;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ImageProductionBackClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionBackClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // lastClickTime is refreshed only when a click is handled, so a click at 1000400 ms after
        // one handled at 1000000 ms does nothing.
        if (System.currentTimeMillis() - activity.lastClickTime > 500) {
            if (activity.showingAlbumTab) {
                activity.tabStrip.setVisibility(View.VISIBLE);
                activity.tabStrip.setAlpha(0.0f);
                activity.viewPager.setCurrentItem(1);
                activity.showingAlbumTab = false;
                // Undoes the swipe lock that ImageProductionPageListener applies when the pager
                // goes idle while showingAlbumTab is true.
                activity.viewPager.setIsCanScroll(true);
                activity.folderNameText.setText(activity.getResources().getString(StringIds.albums));
                // ImageProductionPageListener checks this flag when page 0 is next selected and
                // reloads the grid from folders.get(1).
                activity.albumTabSelected = true;
            } else {
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("notification", false)) {
                    activity.sendBroadcast(new Intent("start_main_activity"));
                } else {
                    activity.sendBroadcast(new Intent("finish_production_activity"));
                    activity.finish();
                    activity.overridePendingTransition(0, AnimIds.activity_out);
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("from_homepage_edit", false).apply();
                    if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                        MobclickAgent.onEvent(activity, "newuser_operation_para", "albums-to-camera");
                    }
                }
            }
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
