/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads;

/**
 * Banner sizes; the stand-in draws nothing, so only the constant is kept.
 */
public class AdSize {

    /**
     * Only BANNER exists; the library defines many sizes.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
