/*
 * Keeps the application's original densities and rewrites an activity's display metrics from them.
 * initDensity should run first, once, with the application; scaleToWidth then runs for each
 * activity, falling back to that activity's own metrics when initDensity has not run. The other
 * methods read the raw screen size, the navigation bar and the cutout state.
 */
package com.camera.function.main.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

/**
 * Screen size and density helpers. The camera screen is laid out for a design width of
 * {@link #DESIGN_WIDTH_DP} dp: {@link #scaleToWidth(Activity)} sets the activity's density so that
 * this width fills the screen.
 */
public final class ScreenUtils {
    private static final float DESIGN_WIDTH_DP = 360f;

    /** The application's density and font density, read by initDensity. */
    private static float density;
    public static float scaledDensity;
    public static boolean hasNotch;
    public static boolean navigationBarVisible;

    private ScreenUtils() {
    }

    /**
     * Records the application's densities and reloads the font density whenever the system font
     * size changes.
     */
    public static void initDensity(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        application.registerComponentCallbacks(new DensityListener());
    }

    /**
     * Scales the activity's display metrics so that the design width fills the screen width. The
     * font density keeps the user's font scale.
     */
    public static void scaleToWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Zero means initDensity has not run, so the activity's unscaled metrics stand in as the
        // originals.
        if (density == 0) {
            density = metrics.density;
            scaledDensity = metrics.scaledDensity;
        }
        // Example: a screen 1080 pixels wide gives density 3.0 and densityDpi 480.
        float targetDensity = metrics.widthPixels / DESIGN_WIDTH_DP;
        metrics.density = targetDensity;
        // The original ratio of font density to density is kept: with density 2.75 and
        // scaledDensity 3.1625 (font scale 1.15), the new scaledDensity is 3.45.
        metrics.scaledDensity = targetDensity * (scaledDensity / density);
        metrics.densityDpi = (int) (160 * targetDensity);
    }

    public static int getScreenWidth() {
        // Reads the system resources. scaleToWidth changes only density fields, so pixel sizes are
        // the same there and in the activity.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Whether the device has a software navigation bar. */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // getIdentifier gives 0 when the framework has no such resource, which counts as no bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /** Whether the navigation bar is there and not hidden by the user's gesture setting. */
    public static boolean isNavigationBarShown(Context context) {
        return hasNavigationBar(context)
                && Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) == 0;
    }

    /** Whether the activity's window has a display cutout (a notch). */
    public static boolean isNotchScreen(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Before the window is attached the insets are null, and the answer is false.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
