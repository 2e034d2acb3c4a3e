/*
 * Broadcasts start_sleep_timer on the adapter's context whenever the frame download dialog closes,
 * whichever path closed it.
 */
package app.effect.download;

import android.content.DialogInterface;
import android.content.Intent;

class FrameDismissListener implements DialogInterface.OnDismissListener {
    final EffectListAdapter2 adapter;

    FrameDismissListener(EffectListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        adapter.context.sendBroadcast(new Intent("start_sleep_timer"));
    }
}
