/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent; library not served). Sends
 * nothing: events, page and session calls are ignored; reported errors are only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /**
     * Only E_UM_NORMAL exists here; Umeng's enum also has E_UM_GAME.
     */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public enum PageMode {
        LEGACY_MANUAL
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    /**
     * Logs the error locally instead of reporting it.
     */
    public static void reportError(Context context, Throwable error) {
        Log.w("MobclickAgent", "reportError", error);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
