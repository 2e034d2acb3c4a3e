/*
 * Result callback for a permission request. A non-empty denied list shows the
 * camera-permission-denied dialog, an empty one finishes the activity, and onGranted does nothing.
 */
package com.camera.function.main.ui;

import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.util.PermissionDialogs;

import java.util.List;

class PermissionDeniedFinishCallback implements PermissionUtils.FullCallback {
    final CameraMainActivity activity;

    PermissionDeniedFinishCallback(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> deniedList, List<String> grantedList) {
        if (!deniedList.isEmpty()) {
            PermissionDialogs.showCameraPermissionDeniedDialog();
        } else {
            this.activity.finish();
        }

    }

    @Override
    public void onGranted(List<String> deniedList) {
    }
}
