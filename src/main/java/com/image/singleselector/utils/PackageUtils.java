/*
 * Package-name helpers for the filter shop. The CameraX check is passed on to
 * CameraPackageChecker, and per-package setup does nothing.
 */
package com.image.singleselector.utils;

import com.image.singleselector.util.CameraPackageChecker;

/**
 * Package-name checks used by the filter shop.
 */
public class PackageUtils {

    public static boolean isCameraX(String packageName) {
        return CameraPackageChecker.isCameraX(packageName);
    }

    /**
     * Called by the filter shop on resume for every package other than the CameraX one. Nothing in
     * this app needs preparing per package, so nothing is changed.
     */
    public static void setupForPackage(String packageName) {
    }
}
