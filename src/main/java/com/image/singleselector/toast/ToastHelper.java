/*
 * Thin wrappers over Toast.makeText. Nothing is shown until the caller calls show.
 */
package com.image.singleselector.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes the app's toasts. The caller shows the returned Toast, or keeps it to change its text.
 */
public class ToastHelper {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * resId must name a string resource, or Toast.makeText throws Resources.NotFoundException.
     */
    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
