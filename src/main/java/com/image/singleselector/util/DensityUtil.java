/*
 * Converts dp to pixels as dp × display density + 0.5; for example, 10 dp at density 2.0 returns
 * 20.5.
 */
package com.image.singleselector.util;

import android.content.Context;

public class DensityUtil {
    public DensityUtil() {
    }

    public static float dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5F;
    }
}
