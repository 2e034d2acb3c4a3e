/*
 * Permission rationale callback that asks the library to request the permission again on every
 * rationale, by calling again(true).
 */
package com.camera.function.main.ui;

import com.blankj.utilcode.util.PermissionUtils;

class PermissionGrantListener implements PermissionUtils.OnRationaleListener {
    final CameraMainActivity activity;

    PermissionGrantListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }
}
