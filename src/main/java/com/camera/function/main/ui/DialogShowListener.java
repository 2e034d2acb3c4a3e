/*
 * Once the dialog is shown, recolours its positive button and replaces its click handling with a
 * listener that only dismisses the dialog.
 */
package com.camera.function.main.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

class DialogShowListener implements DialogInterface.OnShowListener {
    final CameraMainActivity activity;
    final AlertDialog dialog;

    DialogShowListener(CameraMainActivity cameraMainActivity, AlertDialog dialog) {
        this.activity = cameraMainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE; AlertDialog creates its buttons only once shown,
        // which is why this runs in onShow.
        Button gotButton = this.dialog.getButton(-1);
        gotButton.setTextColor(-553333);
        gotButton.setOnClickListener(new DismissClickListener(this));
    }
}
