/*
 * Small replacement for Blankj AndroidUtilCode 1.2x Utils (that version is not served; the served 1.30.7 is
 * androidx-based with another API). Holds the Application and tracks the live activities through
 * ActivityLifecycleCallbacks, so the other utilities can reach the top activity.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class Utils {

    private static Application sApplication;

    /** Live activities, oldest first; the last one is the top activity. */
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks ACTIVITY_TRACKER =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    setTopActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    setTopActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ACTIVITY_LIST.remove(activity);
                }
            };

    private Utils() {
    }

    /**
     * Keeps the application and starts tracking its activities. A second call with the same
     * application does nothing.
     */
    public static void init(Application app) {
        if (app == null || app == sApplication) {
            return;
        }
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(ACTIVITY_TRACKER);
            ACTIVITY_LIST.clear();
        }
        sApplication = app;
        app.registerActivityLifecycleCallbacks(ACTIVITY_TRACKER);
    }

    /**
     * The application given to init; before init, the process's current application.
     */
    public static Application getApp() {
        if (sApplication != null) {
            return sApplication;
        }
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                init((Application) app);
                return sApplication;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        throw new NullPointerException("u should init first");
    }

    /** The tracked activities, oldest first. */
    static List<Activity> getActivityList() {
        return new ArrayList<>(ACTIVITY_LIST);
    }

    /** The activity created or resumed last that is still alive, or null. */
    static Activity getTopActivity() {
        // An empty list gives null in this stub, while the 1.2x library then asks ActivityThread,
        // by reflection, for the resumed activity and returns that.
        return ACTIVITY_LIST.isEmpty() ? null : ACTIVITY_LIST.getLast();
    }

    private static void setTopActivity(Activity activity) {
        ACTIVITY_LIST.remove(activity);
        ACTIVITY_LIST.addLast(activity);
    }
}
