/*
 * Exact, case-sensitive comparisons of a package name against four fixed identifiers, one method
 * each. A null argument throws NullPointerException because equals is called on it.
 */
package com.image.singleselector.util;

public class CameraPackageChecker
{
    /**
     * Holds the same value as AppScanner.packageNames[0], so change the two together.
     */
    private static String cameraXPackage = "com.camera.x";

    public static boolean isCujiCamera(String packageName) {
        if (packageName.equals("com.cuji.cam.camera")) {
            return true;
        }
        return false;
    }

    public static boolean isCameraX(String packageName)
    {
        if(packageName.equals(cameraXPackage))
        {
            return true;
        }
        return false;
    }

    public static boolean isSketchCamera(String packageName)
    {
        if(packageName.equals("com.camera.sketch.camera.pencil"))
        {
            return true;
        }
        return false;
    }

    public static boolean isOneS10Camera(String packageName)
    {
        if(packageName.equals("com.camera.one.s10.camera"))
        {
            return true;
        }
        return false;
    }

}
