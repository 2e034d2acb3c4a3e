/*
 * Small replacement for the permission request helper com.permission.request.core.PermissionRequest (library
 * not served). A builder that asks for runtime permissions with ActivityCompat.requestPermissions.
 */
package com.permission.request.core;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public final class PermissionRequest {

    private final Activity mActivity;

    private int mRequestCode;

    private String[] mPermissions = new String[0];

    private PermissionRequest(Activity activity) {
        mActivity = activity;
    }

    /** Starts a request made on the given activity. */
    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    /** The code the answer comes back with in the activity's onRequestPermissionsResult. */
    public PermissionRequest requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    /** The permissions to ask for. */
    public PermissionRequest permissions(String[] permissions) {
        mPermissions = permissions;
        return this;
    }

    /** Shows the system permission dialog for the permissions. */
    public void request() {
        ActivityCompat.requestPermissions(mActivity, mPermissions, mRequestCode);
    }

    /**
     * Takes the answer the activity received. The callers declare no per-result handlers, so
     * there is nothing to hand it on to: each caller checks the permission again itself the next
     * time it is created.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
    }
}
