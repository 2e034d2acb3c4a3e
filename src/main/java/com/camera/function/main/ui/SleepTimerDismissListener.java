/*
 * When the sticker download dialog is dismissed, this broadcasts a "start_sleep_timer" intent
 * through the adapter's context.
 */
package com.camera.function.main.ui;

import android.content.DialogInterface;
import android.content.Intent;

class SleepTimerDismissListener implements DialogInterface.OnDismissListener {

  final StickerTabAdapter rootRef;

  SleepTimerDismissListener(StickerTabAdapter rootRef) {
    this.rootRef = rootRef;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    rootRef.context.sendBroadcast(new Intent("start_sleep_timer"));
  }
}
