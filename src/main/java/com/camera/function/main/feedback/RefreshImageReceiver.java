/*
 * Broadcast receiver that, on the "refresh_image_path" action, replaces the feedback activity's
 * imagePaths with what its adapter's getImages returns; any other action is ignored.
 */
package com.camera.function.main.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears "refresh_image_path" from RemoveImageListener and rereads the attached image paths from
 * the adapter.
 */
class RefreshImageReceiver extends BroadcastReceiver {
    final CameraFeedBackActivity activity;

    RefreshImageReceiver(CameraFeedBackActivity cameraFeedBackActivity) {
        this.activity = cameraFeedBackActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // Calling equals on the literal lets an intent with a null action simply fail to match.
        if ("refresh_image_path".equals(intent.getAction())) {
            this.activity.imagePaths = this.activity.adapter.getImages();
        }
    }
}
