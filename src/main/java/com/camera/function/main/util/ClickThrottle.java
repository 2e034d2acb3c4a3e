/*
 * Records each view id's last tap time and compares each new tap against it.
 */
package com.camera.function.main.util;

import android.util.SparseArray;

/**
 * Guards buttons against double taps: a second tap on the same view id within
 * {@link #INTERVAL_MS} counts as rapid.
 */
public class ClickThrottle {
    private static final long INTERVAL_MS = 500L;
    private static final SparseArray<Long> lastClicks = new SparseArray<>();

    public static synchronized boolean isRapidClick(int viewId) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(viewId);
        // The time is stored even for rapid taps, so taps at 0, 300 and 900 ms give false, true
        // and false.
        lastClicks.put(viewId, now);
        return last != null && now - last < INTERVAL_MS;
    }
}
