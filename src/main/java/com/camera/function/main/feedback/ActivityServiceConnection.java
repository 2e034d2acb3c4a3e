/*
 * Service connection callbacks tied to the chat activity. Both callbacks are empty, so binding
 * through this connection triggers no action on connect or on disconnect.
 */
package com.camera.function.main.feedback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ActivityServiceConnection implements ServiceConnection {
    final CameraFeedBackMoreActivity activity;

    ActivityServiceConnection(CameraFeedBackMoreActivity cameraFeedBackMoreActivity) {
        this.activity = cameraFeedBackMoreActivity;
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    public void onServiceDisconnected(ComponentName componentName) {
    }
}
