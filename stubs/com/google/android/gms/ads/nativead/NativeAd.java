/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads.nativead;

/**
 * A loaded 20.x native ad; the stand-in never makes one.
 */
public abstract class NativeAd {

    /**
     * Lacks the library's asset getters such as getHeadline.
     */
    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
