/*
 * Handles the rear flash button in three situations. While recording video, clicks toggle between
 * flash_off and flash_torch. While the camera is locked, they toggle the same pair and save the
 * torch state under the food torch key. Otherwise they step through off, auto, on and torch, skip
 * the change when the controller reports the next mode unsupported, and save the resulting mode.
 * Every click first cancels the toast, hides the capture label and may log a new-user event.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import camera.engine.CameraEngine;

class RearFlashClickListener implements View.OnClickListener {

    private final CameraMainActivity activity;

    RearFlashClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelToast();
        activity.hideCaptureLabel();
        boolean newUser = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true);
        if (newUser) {
            MobclickAgent.onEvent(activity, "newuser_operation_para", "rear-flash");
        }

        CameraEngine capabilities = activity.cameraController2.getCameraController();
        if (activity.isRecordingVideo) {
            // Any mode other than flash_off, including auto or on, toggles to off here.
            if (activity.flashMode.equals("flash_off")) {
                activity.flashMode = "flash_torch";
                capabilities.setFlashMode("flash_torch");
                activity.flashButton.setImageResource(R.drawable.ic_flash_on);
            } else {
                activity.flashMode = "flash_off";
                capabilities.setFlashMode("flash_off");
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
        } else if (activity.cameraLocked) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            if (activity.flashMode.equals("flash_off")) {
                activity.flashMode = "flash_torch";
                capabilities.setFlashMode("flash_torch");
                activity.flashButton.setImageResource(R.drawable.ic_food_flash_torch);
                editor.putBoolean(PreferenceKeys.getOpenTorchInFoodKey(), true);
            } else {
                activity.flashMode = "flash_off";
                capabilities.setFlashMode("flash_off");
                activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                editor.putBoolean(PreferenceKeys.getOpenTorchInFoodKey(), false);
            }
            editor.apply();
        } else {
            List<String> flashModes = new ArrayList<>();
            flashModes.add("flash_off");
            flashModes.add("flash_auto");
            flashModes.add("flash_on");
            flashModes.add("flash_torch");
            // indexOf gives -1 when the current mode is not in the list, so next stays 0 and the
            // cycle restarts at flash_off. For example, flash_on (index 2) moves to flash_torch,
            // and flash_torch (index 3) wraps to flash_off.
            int i = flashModes.indexOf(activity.flashMode);
            // advance to the next flash mode, wrapping back to the first after the last
            int next = 0;
            if (flashModes.size() > 0) {
                if (i != flashModes.size() - 1) {
                    next = i + 1;
                }
            } else {
                next = i;
            }
            String nextMode = flashModes.get(next);
            // When the next mode is unsupported, flashMode stays unchanged, so the following click
            // computes the same next mode again.
            if (activity.cameraController2.isAutoFocusValueSupported(nextMode)) {
                EventTracker.trackEvent(activity, "main_click_" + nextMode);
                capabilities.setFlashMode(nextMode);
                Map<String, Integer> flashIcons = activity.buildFlashIconMap();
                activity.flashButton.setImageResource(flashIcons.get(nextMode));
                activity.flashMode = nextMode;
            }
            // The preference is written even when nothing changed, and it stores whatever the
            // current mode is.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString(PreferenceKeys.getFlashKey(), activity.flashMode).apply();
        }
    }
}
