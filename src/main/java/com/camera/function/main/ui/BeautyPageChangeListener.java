/*
 * Keeps the activity's four beauty-mode flags in step with the beauty ViewPager. Selecting a page
 * sets exactly one of skin, tone, facelift or enlarge to true, clears the other three and asks the
 * activity to redraw its beauty buttons. While the default shared preference new_user_statistics
 * is true (it reads as true when absent), each selection also reports an analytics event naming
 * the chosen tab. Scroll callbacks are ignored.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

class BeautyPageChangeListener implements ViewPager.OnPageChangeListener {
    private final CameraMainActivity activity;

    BeautyPageChangeListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page index maps to mode in the order 0 skin, 1 tone, 2 facelift, 3 enlarge, and any
        // other index changes nothing. The flags are set before refreshBeautyButtons so the
        // refresh runs after the new mode is in place.
        switch (position) {
            case 0:
                activity.isSkinMode = true;
                activity.isToneMode = false;
                activity.isFaceliftMode = false;
                activity.isEnlargeMode = false;
                activity.refreshBeautyButtons();
                // The flag is read again on every selection, so clearing it elsewhere stops these
                // events from the next page change on. The break inside the if and the one after
                // it both leave the switch.
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "beauty-smooth");
                    break;
                }
                break;
            case 1:
                activity.isSkinMode = false;
                activity.isToneMode = true;
                activity.isFaceliftMode = false;
                activity.isEnlargeMode = false;
                activity.refreshBeautyButtons();
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "beauty-tone");
                    break;
                }
                break;
            case 2:
                activity.isSkinMode = false;
                activity.isToneMode = false;
                activity.isFaceliftMode = true;
                activity.isEnlargeMode = false;
                activity.refreshBeautyButtons();
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "beauty-slimface");
                    break;
                }
                break;
            case 3:
                activity.isSkinMode = false;
                activity.isToneMode = false;
                activity.isFaceliftMode = false;
                activity.isEnlargeMode = true;
                activity.refreshBeautyButtons();
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "beauty-enlarge");
                    break;
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
