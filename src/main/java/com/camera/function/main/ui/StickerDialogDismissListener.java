/*
 * Each time the sticker download dialog is dismissed, whatever caused it, broadcasts a
 * start_sleep_timer Intent through the adapter's context.
 */
package com.camera.function.main.ui;

import android.content.DialogInterface;
import android.content.Intent;

class StickerDialogDismissListener implements DialogInterface.OnDismissListener {
    final StickerTabAdapter2 adapter;

    StickerDialogDismissListener(StickerTabAdapter2 adapter2) {
        this.adapter = adapter2;
    }

    public void onDismiss(DialogInterface dialog) {
        this.adapter.context.sendBroadcast(new Intent("start_sleep_timer"));
    }
}
