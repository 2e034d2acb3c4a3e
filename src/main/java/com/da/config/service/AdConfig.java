/*
 * Stores the app-open ad timing in the "ad_config" preferences: the minutes between shows, the
 * seconds between requests and the time of the last show. isAdOpen compares that last show with
 * the interval, and markShown must be called whenever an ad is shown for the interval to take
 * effect.
 */
package com.da.config.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often ads may be requested and shown, kept in the "ad_config" preferences.
 */
public final class AdConfig {

    private AdConfig() {
    }

    /**
     * Minutes that must pass between two app-open ads, and after the app last went to the
     * background; 2 unless configured.
     */
    public static float getIntervalMinutes(Context context) {
        return prefs(context).getFloat("interval_minutes", 2F);
    }

    /**
     * Seconds between two requests of one slot; 30 unless configured.
     */
    public static long getRequestInterval(Context context) {
        return prefs(context).getLong("request_interval", 30L);
    }

    /**
     * True once the interval has passed since the last app-open ad was shown.
     */
    public static boolean isAdOpen(Context context) {
        long lastShown = prefs(context).getLong("last_shown", -1L);
        // With no last_shown saved the value is -1, so the difference is huge and the first check
        // is true. With the default 2 minutes, the gap must reach 120,000 ms.
        return System.currentTimeMillis() - lastShown >= getIntervalMinutes(context) * 60000.0F;
    }

    public static void markShown(Context context) {
        // apply writes in the background. An isAdOpen call made right after still reads the new
        // value from the in-memory preferences.
        prefs(context).edit().putLong("last_shown", System.currentTimeMillis()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }
}
