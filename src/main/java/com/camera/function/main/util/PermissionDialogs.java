/*
 * Both messages appear as long toasts on the application context from Utils.getApp(), so callers
 * need no activity and nothing has to be dismissed.
 */
package com.camera.function.main.util;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Tells the user that a permission the camera needs was refused, and where to grant it.
 */
public class PermissionDialogs {

    public static void showCameraPermissionDeniedDialog() {
        show("Camera and storage access was denied. Allow it in the app settings to take pictures.");
    }

    public static void showMicrophonePermissionDeniedDialog() {
        show("Microphone access was denied. Allow it in the app settings to record videos.");
    }

    private static void show(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_LONG).show();
    }
}
