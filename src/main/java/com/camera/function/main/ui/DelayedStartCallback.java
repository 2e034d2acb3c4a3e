/*
 * Save callback that schedules a DelayedStartRunnable 500 ms after a save for a non-null path; a
 * null path is ignored.
 */
package com.camera.function.main.ui;

import android.os.Handler;

import com.camera.function.main.util.FileNameUtil;

class DelayedStartCallback implements FileNameUtil.SaveCallback {
    final CameraMainActivity activity;

    DelayedStartCallback(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(String path) {
        if (path != null) {
            // The no-argument Handler binds to the calling thread's Looper, so onSaved must run on
            // a thread that has one.
            new Handler().postDelayed(new DelayedStartRunnable(this, path), 500L);
        }
    }
}
