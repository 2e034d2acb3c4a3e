/*
 * Starts another activity of this app by class name, then closes the calling activity.
 */
package com.lanbetec.editimagesingleselector.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * The picker's camera button: opens the camera screen in place of the picker.
 */
public class CameraLauncher {
    private static final String CAMERA_SCREEN = "com.camera.function.main.ui.CameraMainActivity";

    public static void launch(Activity activity) {
        Intent intent = new Intent();
        // The Context overload of setClassName takes the package from the given activity, so only
        // a class inside this app can be reached.
        intent.setClassName(activity, CAMERA_SCREEN);
        activity.startActivity(intent);
        // Finishing removes the picker from the back stack, so leaving the camera screen does not
        // return to it.
        activity.finish();
    }
}
