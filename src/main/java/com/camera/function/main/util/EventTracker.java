/*
 * Passes analytics events to MobclickAgent.onEvent through ten static aliases. The two-argument
 * forms send the event id alone, and the three-argument forms add the value. None of them checks
 * or changes its arguments, so any alias can stand in for another.
 */
package com.camera.function.main.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events of the app. The callers use several names for the same thing; each one hands
 * the event id, and the value where there is one, to MobclickAgent.
 */
public final class EventTracker {

    /**
     * Private so the class is used only through its static methods.
     */
    private EventTracker() {
    }

    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void logEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    /**
     * Makes the same call as the three-argument logEvent under another name.
     */
    public static void logEventValue(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    public static void sendEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void track(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void track(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    /**
     * Makes the same call as track and sendEvent with an id alone.
     */
    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }
}
