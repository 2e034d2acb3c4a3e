/*
 * Dialog button handler that opens the system internal storage settings screen from the activity
 * and then cancels the dialog.
 */
package com.camera.function.main.filter.filtershop;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class StorageSettingsClickListener implements DialogInterface.OnClickListener {

    final FilterEffectShopActivity activity;

    StorageSettingsClickListener(FilterEffectShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The settings screen is started from the activity before the dialog is dismissed.
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        activity.startActivity(intent);

        dialog.cancel();
    }

}
