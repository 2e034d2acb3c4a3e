/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads.formats;

/**
 * A loaded 19.x native ad of the older kind; the stand-in never makes one.
 */
public abstract class NativeAd {
}
