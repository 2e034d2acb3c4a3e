/*
 * Static switches, limits and per-day counters shared by every ad slot, plus a few device checks.
 * Each counter is stored in the "ad_env" preferences next to a "<key>_day" stamp. getCount returns
 * 0 whenever that stamp is not today's date, and incrementCount rewrites both values, so counts
 * restart every day without a separate reset step. application must be set before the counters are
 * used by code that has no Context of its own, such as AdItem.refreshState.
 */
package com.da.config;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Settings and state of the ad module shared by every slot: switches, daily limits and the daily
 * counters of requests, shows and clicks (kept in the "ad_env" preferences, starting again at 0
 * each day).
 */
public final class AppEnv {
    public static Application application;
    public static boolean adsEnabled = true;
    public static boolean debugMode;
    public static boolean testMode;
    public static boolean isDisabled;
    public static boolean inCall;
    /**
     * These are default daily caps for requests, shows and clicks. They are public and can be
     * changed at run time.
     */
    public static int dailyRequestLimit = 100;
    public static int dailyShowLimit = 20;
    public static int dailyClickLimit = 5;

    private static boolean screenOff;
    private static HandlerHelper handlerHelper;

    private AppEnv() {
    }

    /**
     * Today's count under key, e.g. "daily_show_ad".
     */
    public static int getCount(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ad_env", Context.MODE_PRIVATE);
        // A stale stamp makes the old value ignored without being erased. It is overwritten only
        // by the next incrementCount.
        if (!today().equals(prefs.getString(key + "_day", ""))) {
            return 0;
        }
        return prefs.getInt(key, 0);
    }

    public static void incrementCount(Context context, String key) {
        // Because getCount has already reset a stale day to 0, the first increment of a new day
        // stores 1 and writes today's stamp.
        int count = getCount(context, key) + 1;
        context.getSharedPreferences("ad_env", Context.MODE_PRIVATE).edit()
                .putString(key + "_day", today())
                .putInt(key, count)
                .apply();
    }

    private static String today() {
        // The day follows the device's default time zone. Locale.US keeps the digits ASCII so
        // stamps compare equal in any locale.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * One helper for the process, posting to the main thread.
     */
    public static synchronized HandlerHelper getHandlerHelper(Context context) {
        // synchronized lets only one helper ever be made, even if two threads ask at once. The
        // context is not read.
        if (handlerHelper == null) {
            handlerHelper = new HandlerHelper();
        }
        return handlerHelper;
    }

    /**
     * True while any activity of the app is started.
     */
    public static boolean isAppForeground() {
        // isAtLeast(STARTED) is true in both STARTED and RESUMED.
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as offline.
        return info != null && info.isConnected();
    }

    public static void setScreenOff(boolean off) {
        screenOff = off;
    }

    /**
     * Holds the main-thread handler the slots post their delayed reloads to.
     */
    public static final class HandlerHelper {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public Handler getHandler() {
            return handler;
        }
    }
}
