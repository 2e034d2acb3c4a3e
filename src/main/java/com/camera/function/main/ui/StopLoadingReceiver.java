/*
 * Hides the activity's loading shade. The intent's action is not checked, so any broadcast this
 * receiver is registered for hides the shade.
 */
package com.camera.function.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * On "stop_animation_loading" (the editor has opened the picture) the loading shade shown by the
 * edit tap is hidden again.
 */
class StopLoadingReceiver extends BroadcastReceiver {
    final CameraShowPictureActivity activity;

    StopLoadingReceiver(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The shade may not exist yet, in which case nothing is done.
        if (activity.shadowLayout != null) {
            activity.shadowLayout.setVisibility(View.GONE);
        }
    }
}
