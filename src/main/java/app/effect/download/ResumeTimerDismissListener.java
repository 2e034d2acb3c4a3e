/*
 * Broadcasts "start_sleep_timer" whenever the dialog it is attached to closes, for any reason,
 * undoing the "stop_sleep_timer" broadcast sent when a download starts.
 */
package app.effect.download;

import android.content.DialogInterface;
import android.content.Intent;

class ResumeTimerDismissListener implements DialogInterface.OnDismissListener {
    final EffectListAdapter adapter;

    ResumeTimerDismissListener(EffectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        adapter.context.sendBroadcast(new Intent("start_sleep_timer"));
    }
}
