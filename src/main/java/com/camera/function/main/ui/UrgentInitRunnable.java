/*
 * Lowers the running thread to priority 10 (THREAD_PRIORITY_BACKGROUND), then applies the
 * activity's filter configuration.
 */
package com.camera.function.main.ui;

import android.os.Process;

class UrgentInitRunnable implements Runnable {
    final CameraMainActivity activity;

    UrgentInitRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Process.setThreadPriority(10);
        this.activity.applyFilterConfig();
    }
}
