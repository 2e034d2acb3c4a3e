/*
 * Holds a process-wide static Context that camera code reads when it has none of its own; it is
 * null until assigned.
 */
package app.camera.common.core.settings.camera;

import android.content.Context;

/**
 * The application context the camera screen keeps for code that has no context of its own (its
 * preferences and animations). Set when the camera screen starts.
 */
public class CameraSettings {
    public static Context application;
}
