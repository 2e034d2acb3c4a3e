/*
 * Shows message as a long toast through ToastHelper for the given activity. Any exception while
 * building or showing it is printed and not rethrown, so it does not reach whoever runs this
 * runnable.
 */
package com.camera.function.main.ui;

import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;

class ToastRunnable implements Runnable {
    final String message;
    final CameraMainActivity activity;

    ToastRunnable(CameraMainActivity cameraMainActivity, String toastMessage) {
        this.activity = cameraMainActivity;
        this.message = toastMessage;
    }

    public void run() {
        try {
            ToastHelper.makeText(activity, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
