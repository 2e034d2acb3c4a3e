/*
 * Broadcast receiver on TensorActivity that shows a custom purchase-failure toast when a broadcast
 * arrives while billingManager is non-null. The toast view is inflated from
 * fail_purchase_toast_view, and its text is set to fail_purchase_txt. The toast is placed near the
 * bottom, lifted by one sixth of the screen height.
 */
package com.zalsatia.stylize;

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
    final TensorActivity activity;

    PurchaseFailReceiver(TensorActivity tensorActivity){
        this.activity = tensorActivity;
    }

    public void onReceive(Context context, Intent intent) {
        Log.d("TensorActivity", "on_Receive: 111,,," + intent.getAction() + ",,," + String.valueOf(this.activity.billingManager));
        if (intent == null) {
            return;
        }
        // With no billingManager, the broadcast produces no toast.
        if (this.activity.billingManager != null) {
            Toast toast = new Toast(this.activity);
            View inflate = View.inflate(this.activity, R.layout.fail_purchase_toast_view, null);
            ((TextView) inflate.findViewById(R.id.back_toast_txt)).setText(R.string.fail_purchase_txt);
            Log.d("TensorActivity", "on_Receive: This device...");
            toast.setView(inflate);
            // 1 is Toast.LENGTH_LONG.
            toast.setDuration(1);
            // The y offset is measured up from the bottom edge; on a 1920-pixel-high screen it is
            // 1920 / 6 = 320 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.getScreenHeight() / 6);
            toast.show();
        }
    }
}
