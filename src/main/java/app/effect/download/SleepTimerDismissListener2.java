/*
 * Sends the start_sleep_timer broadcast when the dialog it is attached to is dismissed, pairing
 * with the stop_sleep_timer broadcast sent when a download starts.
 */
package app.effect.download;

import android.content.DialogInterface;
import android.content.Intent;

class SleepTimerDismissListener2 implements DialogInterface.OnDismissListener {

    final EffectAdapter3 adapter;

    SleepTimerDismissListener2(EffectAdapter3 adapter1) {
        adapter = adapter1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        adapter.context.sendBroadcast(new Intent("start_sleep_timer"));
    }
}
