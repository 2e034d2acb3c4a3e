/*
 * Opens the gallery from the camera screen, after first stopping video recording and then calling
 * enableMoreButton.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ScanPictureClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    ScanPictureClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    public void onClick(View v) {
        activity.stopRecordingVideo();
        activity.enableMoreButton();
        activity.goToGallery();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The event is sent only while new_user_statistics is true, and a missing key counts as
        // true.
        if (preferences.getBoolean("new_user_statistics", true)) {
            MobclickAgent.onEvent(activity, "newuser_operation_para", "scan-picture");
        }
    }
}
