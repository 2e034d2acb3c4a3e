/*
 * Cycles the front-camera flash button through three states: front_flash_off to front_flash_on to
 * front_led_on and back to off. Each step updates the activity's flashMode2, the button icon, the
 * static CameraApplication flag and the saved preference together. Every click cancels the toast,
 * hides the capture label and may log a new-user event, but the cycle only advances while pro mode
 * is hidden.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

class FrontFlashClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    FrontFlashClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelToast();
        activity.hideCaptureLabel();
        boolean newUser = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true);
        if (newUser) {
            MobclickAgent.onEvent(activity, "newuser_operation_para", "front-flash");
        }
        if (!activity.isProModeVisible()) {
            // Collage mode is exited before the flash state changes.
            if (activity.isCollageMode) {
                activity.exitBeautyMode();
            }
            // The branches test the current string, so any value outside the three states matches
            // nothing and the click leaves the state unchanged.
            if (activity.flashMode2.equals("front_flash_off")) {
                // flagK (screen flash) is true only in the front_flash_on state.
                CameraApplication.flagK = true;
                activity.flashMode2 = "front_flash_on";
                activity.flashButton2.setImageResource(R.drawable.ic_flash_on);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(PreferenceKeys.getFrontFlashKey(), "front_flash_on").apply();
                MobclickAgent.onEvent(activity, "main_click_frontflash");
            } else if (activity.flashMode2.equals("front_flash_on")) {
                CameraApplication.flagK = false;
                // Entering the LED state calls onLedClicked, and leaving it calls
                // resetFlashAndExposure before the state returns to off.
                activity.onLedClicked();
                activity.flashMode2 = "front_led_on";
                activity.flashButton2.setImageResource(R.drawable.ic_led_on);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(PreferenceKeys.getFrontFlashKey(), "front_led_on").apply();
            } else if (activity.flashMode2.equals("front_led_on")) {
                CameraApplication.flagK = false;
                activity.resetFlashAndExposure();
                activity.flashMode2 = "front_flash_off";
                activity.flashButton2.setImageResource(R.drawable.ic_flash_off);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(PreferenceKeys.getFrontFlashKey(), "front_flash_off").apply();
            }
        }
    }
}
