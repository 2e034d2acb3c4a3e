/*
 * Handles a permission request result: a microphone-denied dialog appears when the first denied
 * list is non-empty, and grants need no action.
 */
package com.camera.function.main.ui;

import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.util.PermissionDialogs;

import java.util.List;

class PermissionResultCallback implements PermissionUtils.FullCallback {
    final CameraMainActivity activity;

    PermissionResultCallback(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onDenied(List<String> list, List<String> list2) {
        // Only the first list is checked, so a non-empty second list alone shows nothing.
        if (!list.isEmpty()) {
            PermissionDialogs.showMicrophonePermissionDeniedDialog();
        }
    }

    @Override
    public void onGranted(List<String> list) {
    }
}
