/*
 * Shows a purchase-failure toast when the broadcast PencilActivity registers it for arrives. It
 * holds the activity and reads its billingManager, so the toast appears only between onCreate and
 * onDestroy, using a custom view that carries the fail_purchase_txt text.
 */
package com.zalsatia;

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
    final PencilActivity activity;

    PurchaseFailReceiver(PencilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("PencilActivity", "on_Receive: 111,,," + intent.getAction() + ",,," + String.valueOf(this.activity.billingManager));
        if (intent == null) {
            return;
        }
        // Null after onDestroy, so a late broadcast shows nothing.
        if (this.activity.billingManager != null) {
            Toast toast = new Toast(this.activity);
            View toastView = View.inflate(this.activity, R.layout.fail_purchase_toast_view, null);
            ((TextView) toastView.findViewById(R.id.back_toast_txt)).setText(R.string.fail_purchase_txt);
            Log.d("PencilActivity", "on_Receive: This device...");
            toast.setView(toastView);
            // 1 is Toast.LENGTH_LONG; the toast sits at the bottom, raised by a sixth of the
            // screen height, e.g. 370 px on a 2220 px screen.
            toast.setDuration(1);
            toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.getScreenHeight() / 6);
            toast.show();
        }
    }
}
