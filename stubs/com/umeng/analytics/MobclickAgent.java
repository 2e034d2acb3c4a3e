/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent; library not served). Sends
 * nothing: the events it is given are kept in memory, page and session calls are ignored.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /**
     * Events given to onEvent, in call order: "eventId" or "eventId=label".
     */
    private static final List<String> recordedEvents = new ArrayList<>();

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public enum PageMode {
        LEGACY_MANUAL
    }

    public static void onEvent(Context context, String eventId) {
        synchronized (recordedEvents) {
            recordedEvents.add(eventId);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        synchronized (recordedEvents) {
            recordedEvents.add(eventId + "=" + label);
        }
    }

    /**
     * A copy of the events recorded so far.
     */
    public static List<String> getRecordedEvents() {
        synchronized (recordedEvents) {
            return new ArrayList<>(recordedEvents);
        }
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
