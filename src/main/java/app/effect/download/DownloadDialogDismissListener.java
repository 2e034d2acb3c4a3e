package app.effect.download;

import android.content.DialogInterface;
import android.content.Intent;

// Dialog dismiss listener: restarts the sleep timer when the dialog is dismissed
class DownloadDialogDismissListener implements DialogInterface.OnDismissListener {

    final OnlineEffectAdapter adapter;
    DownloadDialogDismissListener(OnlineEffectAdapter o){ adapter = o; }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Pairs with the "stop_sleep_timer" broadcast sent when a download starts.
        adapter.context.sendBroadcast(new Intent("start_sleep_timer"));
    }
}
