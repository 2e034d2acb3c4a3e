package app.effect.download;

import android.content.DialogInterface;
import android.content.Intent;

// Dialog dismiss listener: restarts the sleep timer when the scene download dialog is dismissed
class SleepTimerDismissListener implements DialogInterface.OnDismissListener {

    final EffectAdapter adapter;
    SleepTimerDismissListener(EffectAdapter o){ adapter = o; }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal of the download dialog, whichever path closes it, so the sleep
        // timer always restarts.
        adapter.context.sendBroadcast(new Intent("start_sleep_timer"));
    }
}
