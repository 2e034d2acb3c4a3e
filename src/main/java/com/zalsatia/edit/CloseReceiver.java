/*
 * Receives the close_animation broadcast and hides EditImageSelectActivity's shadow layout,
 * skipping the call while that view is null. It only changes visibility, so receiving the
 * broadcast again when the layout is already hidden does nothing more.
 */
package com.zalsatia.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * "close_animation" comes from the editor as it is left: the picker hides the shadow that
 * confirmSelection showed while the editor opened.
 */
class CloseReceiver extends BroadcastReceiver {
    final EditImageSelectActivity activity;

    CloseReceiver(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.shadowLayout != null) {
            activity.shadowLayout.setVisibility(View.GONE);
        }
    }
}
