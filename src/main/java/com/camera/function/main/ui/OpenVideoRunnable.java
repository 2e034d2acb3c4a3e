/*
 * Opens the video preview screen for a saved media file, passing it the time since the activity's
 * last capture and the file path, then logs an analytics event.
 */
package com.camera.function.main.ui;

import android.content.Intent;

import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

class OpenVideoRunnable implements Runnable {
    final CameraMainActivity activity;
    final String mediaPath;

    OpenVideoRunnable(CameraMainActivity activity, String mediaPath) {
        this.activity = activity;
        this.mediaPath = mediaPath;
    }

    @Override
    public void run() {
        // elapsed time, passed on in seconds
        long time = System.currentTimeMillis() - activity.lastCaptureTime;
        Intent intent = new Intent(activity, CameraShowVideoActivity.class);
        // time / 1000 is long division, so whole seconds are truncated before rounding: 2999 ms
        // gives 2.
        intent.putExtra("video_time", Math.round(time / 1000));
        intent.putExtra("saved_media_file", mediaPath);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, 0);
        MobclickAgent.onEvent(activity, "main_click_shortvideo");
    }
}
