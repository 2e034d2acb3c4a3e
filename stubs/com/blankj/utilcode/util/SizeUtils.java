/*
 * Small replacement for Blankj AndroidUtilCode 1.2x SizeUtils (that version is not served; the served 1.30.7
 * is androidx-based with another API). Converts dp and sp to pixels with the display's densities.
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class SizeUtils {

    private SizeUtils() {
    }

    /** dp to pixels, rounded to the nearest whole pixel. */
    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /** sp to pixels (font scale included), rounded to the nearest whole pixel. */
    public static int sp2px(float spValue) {
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
