/*
 * Dialog button handler that opens the system Wi-Fi settings screen from the shop activity, then
 * cancels the dialog so it is gone when the user returns.
 */
package com.camera.function.main.filter.filtershop;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 切换为wifi
 */
class WifiSettingsClickListener2 implements DialogInterface.OnClickListener {

    final FilterShopActivity activity;

    WifiSettingsClickListener2(final FilterShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
        dialog.cancel();
    }
}
