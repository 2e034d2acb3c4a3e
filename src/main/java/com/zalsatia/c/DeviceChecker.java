/*
 * Compares the VM's maximum heap from Runtime.maxMemory against a fixed 64 MiB threshold to decide
 * whether full-size editing is allowed.
 */
package com.zalsatia.c;

/**
 * Whether the device can keep working on a picture at its original size.
 */
public class DeviceChecker {

    /** The heap a full-size picture and its copies need, in bytes. */
    private static final long MIN_HEAP = 64L * 1024 * 1024;

    /**
     * True when the app's heap limit is at least MIN_HEAP.
     */
    public static boolean isValid() {
        return Runtime.getRuntime().maxMemory() >= MIN_HEAP;
    }
}
