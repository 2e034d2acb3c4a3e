/*
 * Sends ad debug messages to the Android log at debug level under the caller's tag.
 */
package app.ads.util;

import android.util.Log;

/**
 * Debug log of the ad code.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
