/*
 * Handles the confirm button of a dialog: it asks the activity to request camera permissions, then
 * dismisses the dialog it was built with.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 确认对话框点击监听器
 */
class ConfirmDialogClickListener implements View.OnClickListener {
    final CameraMainActivity activity;
    final Dialog dialog;

    ConfirmDialogClickListener(CameraMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.requestCameraPermissions();
        dialog.dismiss();
    }
}
