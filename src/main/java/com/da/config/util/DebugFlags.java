/*
 * Compile-time switches for the ad slots. Code that checks them is fixed at build time.
 */
package com.da.config.util;

/**
 * Switches of the ad slots: enabled lets AdMobBean load and show at all; needsDelay defers the
 * app-open show and watches for the screen going off.
 */
public final class DebugFlags {
    public static final boolean enabled = true;
    public static final boolean needsDelay = false;

    private DebugFlags() {
    }
}
