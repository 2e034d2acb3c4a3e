/*
 * Broadcasts start_sleep_timer on the adapter's context whenever the glasses download dialog it
 * listens to closes.
 */
package app.effect.download;

import android.content.DialogInterface;
import android.content.Intent;

class GlassesDismissListener implements DialogInterface.OnDismissListener {
    final OnlineEffectAdapter2 adapter;

    GlassesDismissListener(OnlineEffectAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        adapter.context.sendBroadcast(new Intent("start_sleep_timer"));
    }
}
