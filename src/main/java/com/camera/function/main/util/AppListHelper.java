/*
 * Checks the device maker reported by Build.MANUFACTURER against one fixed name, ignoring case.
 */
package com.camera.function.main.util;

import android.os.Build;

/**
 * Device checks for where the camera saves its files.
 */
public class AppListHelper {

    /**
     * True on Xiaomi devices, whose gallery shows DCIM/Camera.
     */
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
