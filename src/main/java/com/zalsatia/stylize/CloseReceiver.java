/*
 * Hides StylizeImageSelectActivity's animationShadow when the close_animation broadcast arrives,
 * doing nothing while that view is null; repeated broadcasts just set it GONE again.
 */
package com.zalsatia.stylize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * "close_animation" comes from TensorActivity as it is left: the picker hides the shadow that
 * confirmSelection showed.
 */
class CloseReceiver extends BroadcastReceiver {

    final StylizeImageSelectActivity activity;

    CloseReceiver(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.animationShadow != null) {
            activity.animationShadow.setVisibility(View.GONE);
        }
    }
}
