/*
 * Small replacement for Blankj AndroidUtilCode 1.2x ActivityUtils (that version is not served; the served
 * 1.30.7 is androidx-based with another API). Finishes tracked activities by class.
 */
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Finishes every tracked activity of exactly the given class. */
    public static void finishActivity(Class<?> clz) {
        for (Activity activity : Utils.getActivityList()) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
}
