/*
 * Small replacement for Blankj AndroidUtilCode 1.2x AppUtils (that version is not served; the served 1.30.7
 * is androidx-based with another API). Exits the app by finishing its tracked activities; the process is
 * left running (no System.exit).
 */
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.List;

public final class AppUtils {

    private AppUtils() {
    }

    /** Finishes every activity Utils tracks, the top one first. */
    public static void exitApp() {
        List<Activity> activities = Utils.getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
