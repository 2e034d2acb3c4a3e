/*
 * Runnable built by the activity's download callback with a start and an end value. It asks the
 * activity to show the finished download; when timing is enabled, it also logs the callback's
 * start time, end time and their difference.
 */
package com.camera.function.main.filter.filtershop;

import android.util.Log;

class TimingLogRunnable implements Runnable {

    final FilterShopActivity.DownloadCallback owner;
    final String start;
    final String end;

    TimingLogRunnable(final FilterShopActivity.DownloadCallback owner, final String start, final String end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        owner.activity.showDownloadFinished(start, end);

        // 输出下载的时间
        if (owner.activity.timingEnabled) {
            Log.d("FilterShopActivity", "run: start: " + owner.downloadStartTime);
            Log.d("FilterShopActivity", "run: end: " + owner.downloadEndTime);
            Log.d("FilterShopActivity", "run: time: " + (owner.downloadEndTime - owner.downloadStartTime));
        }
    }
}
