/*
 * Reacts to page changes of the production screen's ViewPager. On page 0 it may refill the grid
 * from the second folder when the albums tab was last selected, and stores the folder title in
 * ProductionLauncher.currentPath. Any other page hides the scroll-to-top button and posts a
 * SpeedFadeInRunnable after 150 ms. Swiping is locked once the pager settles while showingAlbumTab
 * is set, and ImageProductionBackClickListener unlocks it.
 */
package com.image.singleselector;

import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.image.singleselector.util.ProductionLauncher;
import com.umeng.analytics.MobclickAgent;

class ImageProductionPageListener implements ViewPager.OnPageChangeListener {
    final ImageProductionActivity activity;

    ImageProductionPageListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int value) {
        // 0 is ViewPager.SCROLL_STATE_IDLE, so the lock takes effect only after a scroll has
        // finished.
        if (value == 0 && activity.showingAlbumTab) {
            activity.viewPager.setIsCanScroll(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int value) {
        // The event is logged on every selection while new_user_statistics is true or absent.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
            MobclickAgent.onEvent(activity, "newuser_operation_para", "scan-photo");
        }
        if (value == 0) {
            if (activity.albumTabSelected && activity.folders != null && activity.folders.size() > 0) {
                if (activity.imageRecycler != null) {
                    // The grid is made transparent before showFolderImages swaps its content; the
                    // flag is then cleared so later visits to page 0 skip the reload.
                    activity.imageRecycler.setAlpha(0.0f);
                }
                activity.showFolderImages(activity.folders.get(1));
                activity.albumTabSelected = false;
                activity.hasPendingUpdate = true;
            }
            if (activity.folderNameText != null) {
                String folderName = activity.folderNameText.getText().toString();
                if (!TextUtils.isEmpty(folderName)) {
                    ProductionLauncher.currentPath = folderName;
                }
            }
        } else {
            if (activity.smoothToTop != null) {
                activity.smoothToTop.setVisibility(View.GONE);
            }
            // new Handler() binds to the calling thread's looper, which for pager callbacks is the
            // main thread.
            new Handler().postDelayed(new SpeedFadeInRunnable(this), 150);
        }
    }
}
