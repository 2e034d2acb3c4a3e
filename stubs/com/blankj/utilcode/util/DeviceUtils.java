/*
 * Small replacement for Blankj AndroidUtilCode 1.2x DeviceUtils (that version is not served; the served 1.30.7
 * is androidx-based with another API). Reads the device's Build fields.
 */
package com.blankj.utilcode.util;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The device maker, e.g. "samsung". */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The device model with surrounding spaces trimmed; "" when unknown. */
    public static String getModel() {
        // Only the ends are trimmed. The library also strips every space inside the model name.
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }
}
