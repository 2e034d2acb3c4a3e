/*
 * On each broadcast it receives, shows a long custom toast with the failed-purchase text, but only
 * while the settings activity's billingManager is non-null.
 */
package com.camera.function.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;

class PurchaseFailReceiver extends BroadcastReceiver {
    final CameraSettingsActivity activity;

    PurchaseFailReceiver(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("CameraSettingsActivity", "onReceive: 111,,," + intent.getAction() + ",,," + this.activity.billingManager);
        if (intent != null) {
            // With no billingManager the broadcast is only logged and no toast appears.
            if (this.activity.billingManager != null) {
                Toast toast = new Toast(this.activity);
                View view = View.inflate(this.activity, R.layout.fail_purchase_toast_view, null);
                ((TextView) view.findViewById(R.id.back_toast_txt)).setText(R.string.fail_purchase_txt);
                Log.d("CameraSettingsActivity", "onReceive: This device...");
                toast.setView(view);
                // 1 is Toast.LENGTH_LONG.
                toast.setDuration(1);
                // Raised a sixth of the screen height above the bottom: on a 1920-pixel-high
                // screen the y offset is 320.
                toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.getScreenHeight() / 6);
                toast.show();
            }
        }
    }
}
