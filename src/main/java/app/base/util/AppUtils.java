/*
 * Small Android helpers: a connectivity check that gates ad loading, and a dp-to-pixel conversion
 * using the given display metrics.
 */
package app.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Third-party ads are loaded only while a network connection is up.
     */
    public static boolean canLoadAds(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline rather than failing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Null when no network is active, which also counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Rounds to the nearest pixel, e.g. 5 dp at density 3.0 gives 15.
     */
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }
}
