/*
 * Sends the user to a package's page, trying the store app first and the web page second. It also
 * keeps two static tap counters that other code reads and bumps. The counters are plain statics,
 * so they start at 0, last as long as the process and are changed only by their callers.
 */
package com.zalsatia.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the Play Store, and holds the click counts the rating prompts share.
 */
public class AppStoreUtil {

    /**
     * Taps on the camera filter shop's download buttons, counted up to 5.
     */
    public static int clickCount;
    /**
     * Taps on the pencil filter shop's rate-to-unlock buttons, counted up to 5.
     */
    public static int rateClickCount;

    /**
     * Opens the Play Store app on the package's page, or the same page in a browser when the
     * store app is missing.
     */
    public static void openAppStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Pinning the store's package makes startActivity throw ActivityNotFoundException when
        // that app is absent, which is what routes control to the web fallback.
        intent.setPackage("com.android.vending");
        // NEW_TASK lets a Context that is not an activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
                // No store and no browser: nothing to open.
            }
        }
    }
}
