/*
 * Static helpers that read the current display metrics for dp conversion and screen width, plus a
 * float clamp.
 */
package base.core.app.common.util;

import android.content.Context;

/**
 * Screen sizes and the small geometry helpers of the preview overlays.
 */
public class ScreenUtil {

    /**
     * Device-independent pixels to pixels, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        // For example, 16 dp at density 2.625 is 42 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The value limited to min..max.
     */
    public static float clamp(float value, float min, float max) {
        // If min exceeds max, the result is min.
        return Math.max(min, Math.min(max, value));
    }
}
