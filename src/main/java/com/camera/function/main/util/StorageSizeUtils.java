/*
 * Reports how many bytes are free for the app on the device's data partition. It asks StatFs about
 * the data directory and keeps no state.
 */
package com.camera.function.main.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the internal data partition, checked before a filter group download.
 */
public class StorageSizeUtils {

    /**
     * Bytes available to the app on the partition that holds its internal files.
     */
    public static long getDataAvailableBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // getAvailableBytes counts only the free space open to ordinary apps, so it can be lower
        // than the total free space.
        return stat.getAvailableBytes();
    }
}
