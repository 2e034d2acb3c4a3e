/*
 * Reports Wi-Fi and mobile data status through one ConnectivityManager that is lazily cached in a
 * static field. The combined checks isOffline and isMobileOnly are built from the two per-type
 * checks.
 */
package com.camera.function.main.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    /**
     * Obtained from the first context passed in; later calls reuse it whatever context they pass.
     */
    private static ConnectivityManager connectivityManager;

    public static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public static boolean isMobileConnected(Context context) {
        // A network type counts only when its NetworkInfo exists and is both connected and
        // available; a missing entry counts as not connected.
        NetworkInfo mMobile = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mMobile != null && mMobile.isConnected() && mMobile.isAvailable();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo mWifi = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected() && mWifi.isAvailable();
    }

    /**
     * Offline only when neither Wi-Fi nor mobile data passes its check.
     */
    public static boolean isOffline(Context context){
        boolean isWifi = isWifiConnected(context);
        boolean isMobile = isMobileConnected(context);
        if(isWifi) return false;
        if(isMobile) return false;
        return true;
    }

    /**
     * True when mobile data is up and Wi-Fi is not, so a device with both counts as not
     * mobile-only.
     */
    public static boolean isMobileOnly(Context context){
        boolean isWifi = isWifiConnected(context);
        boolean isMobile = isMobileConnected(context);
        return isMobile && !isWifi;
    }
}
