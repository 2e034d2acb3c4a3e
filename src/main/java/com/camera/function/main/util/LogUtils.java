/*
 * Passes the message to Logcat at debug level under the caller's tag.
 */
package com.camera.function.main.util;

import android.util.Log;

/**
 * Debug logging for the filter shop screens.
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
