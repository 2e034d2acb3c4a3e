/*
 * Stand-in for Umeng common SDK (com.umeng.commonsdk.UMConfigure; library not served). Configures
 * nothing: the analytics stand-in sends no data.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
