/*
 * Lists installed user applications and builds an AppInfo with icon, label and package name for
 * each. isUserApp accepts non-system apps, and also system apps that have received an update.
 * getInstalledApps returns a new list on every call and leaves the static apps list untouched. The
 * class also holds parallel static arrays for two apps, a mutable selection index and several
 * static flags; getInstalledApps neither reads nor writes any of them.
 */
package com.image.singleselector.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.image.singleselector.DrawableIds;

import java.util.ArrayList;
import java.util.List;

public class AppScanner
{
    /**
     * packageNames, appLabels and appIcons are parallel: index i in each describes the same app,
     * so the three must keep the same length and order.
     */
    public static String[] packageNames = new String[]{"com.camera.x",
            "com.camera.s9.camera"};
    public static String[] appLabels = new String[]{"Camera X", "S9 Camera"};

    public static int[] appIcons = new int[]{ DrawableIds.product_icon_camera_x,
            DrawableIds.product_icon_s9_camera};

    public static int selectedIndex = 0;

    public static ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    public static boolean flagF = false;
    public static boolean flagG = false;
    public static boolean flagH = false;
    public static boolean flagI = false;
    public static boolean flagJ = false;
    public static boolean flagK = false;
    public static boolean flagL = false;
    public static boolean flagM = false;
    public static boolean flagN = false;
    public static boolean flagO = false;

    public static ArrayList<AppInfo> getInstalledApps(Context context) {//把不是系统应用的列出来
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        PackageManager pManager = context.getPackageManager();
//获取手机内所有应用
        pManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<ApplicationInfo> listApplication = pManager.getInstalledApplications(PackageManager.GET_SHARED_LIBRARY_FILES);

        // A failure while loading one app's icon or label is caught for that entry alone, so that
        // app is dropped and the rest are still listed.
        for (ApplicationInfo applicationInfo : listApplication) {
            try {

                if (!isUserApp(applicationInfo))
                    continue;
                AppInfo infoF = new AppInfo();
                infoF.setIcon(applicationInfo.loadIcon(pManager));
                infoF.setLabel(applicationInfo.loadLabel(pManager).toString());
                infoF.setPackageName(applicationInfo.packageName);
                apps.add(infoF);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return apps;
    }

    // 已更新的系统应用也算作用户应用
    public static boolean isUserApp(ApplicationInfo info) {
        int flags = info.flags;
        // Example: a preinstalled app that has been updated has both FLAG_SYSTEM and
        // FLAG_UPDATED_SYSTEM_APP set, so this returns true. Without the update flag the method
        // falls through and returns false for it.
        if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        }
        return (flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }
}
