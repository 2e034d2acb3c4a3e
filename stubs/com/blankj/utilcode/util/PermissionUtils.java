/*
 * Small replacement for Blankj AndroidUtilCode 1.2x PermissionUtils (that version is not served; the served
 * 1.30.7 is androidx-based with another API). Checks runtime permissions with ContextCompat and asks for the
 * missing ones with ActivityCompat.requestPermissions on the top activity. The answer is read back when that
 * activity resumes after the permission dialog paused it, and is handed to the FullCallback.
 */
package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    private static final int REQUEST_CODE = 1;

    private final Set<String> mPermissions = new LinkedHashSet<>();

    private OnRationaleListener mOnRationaleListener;

    private FullCallback mFullCallback;

    private ThemeCallback mThemeCallback;

    private PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            // Permissions are kept whether or not the manifest declares them, and only the three
            // groups in expandGroup are expanded. The library drops undeclared permissions and
            // knows every group.
            Collections.addAll(mPermissions, expandGroup(permission));
        }
    }

    /**
     * Starts a request for the given permissions. The groups "android.permission-group.CAMERA",
     * "...STORAGE" and "...MICROPHONE" stand for their permissions.
     */
    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /** Whether every given permission is granted to the app. */
    public static boolean isGranted(String... permissions) {
        Context context = Utils.getApp();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Called before asking again for a permission the user has refused once. */
    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return this;
    }

    /** Receives the outcome of request(). */
    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    /** Applied to the activity the permissions are asked on, before asking. */
    public PermissionUtils theme(ThemeCallback callback) {
        mThemeCallback = callback;
        return this;
    }

    /**
     * Reports onGranted at once when every permission is already granted. Otherwise asks for the
     * missing ones on the top activity (after the rationale, when one is set and the system says
     * to show it) and reports when the answer is in.
     */
    public void request() {
        final List<String> missing = new ArrayList<>();
        Context context = Utils.getApp();
        for (String permission : mPermissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        final Activity activity = Utils.getTopActivity();
        if (missing.isEmpty() || activity == null) {
            // With no top activity, missing permissions are reported as denied without asking. The
            // library starts its own transparent activity from the application context instead.
            reportResult(activity);
            return;
        }
        if (mThemeCallback != null) {
            // The library passes its own PermissionActivity to this callback. Here the caller's
            // top activity is restyled.
            mThemeCallback.onActivityCreate(activity);
        }
        if (mOnRationaleListener != null && shouldShowRationale(activity, missing)) {
            mOnRationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                @Override
                public void again(boolean again) {
                    if (again) {
                        requestOn(activity, missing);
                    } else {
                        reportResult(activity);
                    }
                }
            });
            return;
        }
        requestOn(activity, missing);
    }

    private void requestOn(final Activity activity, List<String> missing) {
        final Application app = activity.getApplication();
        // The answer is read when the activity resumes after a pause, not from
        // onRequestPermissionsResult as in the library. If the activity is destroyed first, the
        // callback is never called.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    paused = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && paused) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    reportResult(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Sorts the permissions by their current state: onGranted when all are granted, else
     * onDenied with the ones the system will not ask for again and all the refused ones.
     */
    private void reportResult(Activity activity) {
        if (mFullCallback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        Context context = Utils.getApp();
        for (String permission : mPermissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            mFullCallback.onGranted(granted);
        } else {
            mFullCallback.onDenied(deniedForever, denied);
        }
    }

    private static boolean shouldShowRationale(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String[] expandGroup(String permission) {
        switch (permission) {
            case "android.permission-group.CAMERA":
                return new String[]{Manifest.permission.CAMERA};
            case "android.permission-group.STORAGE":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "android.permission-group.MICROPHONE":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[]{permission};
        }
    }

    /** Asked before the request is repeated; answer through ShouldRequest. */
    public interface OnRationaleListener {

        void rationale(ShouldRequest shouldRequest);

        /** again(true) asks for the permissions; again(false) reports the current state. */
        interface ShouldRequest {
            void again(boolean again);
        }
    }

    /** The outcome of a request. */
    public interface FullCallback {

        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /** Styles the activity the permissions are asked on. */
    public interface ThemeCallback {

        void onActivityCreate(Activity activity);
    }
}
