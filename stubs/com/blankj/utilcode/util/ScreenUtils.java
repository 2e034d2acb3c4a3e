/*
 * Small replacement for Blankj AndroidUtilCode 1.2x ScreenUtils (that version is not served; the served 1.30.7
 * is androidx-based with another API). Reads the real display size and sets the full-screen window flag.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The display's width in pixels, system bars included. */
    public static int getScreenWidth() {
        return getRealMetrics().widthPixels;
    }

    /** The display's height in pixels, system bars included. */
    public static int getScreenHeight() {
        return getRealMetrics().heightPixels;
    }

    /** Hides the status bar of the activity's window. */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static DisplayMetrics getRealMetrics() {
        Context app = Utils.getApp();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return app.getResources().getDisplayMetrics();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
