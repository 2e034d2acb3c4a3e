/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads;

/**
 * Ad events of banners, old-API interstitials and native loaders. All do nothing by default.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    /**
     * The older form, given the error code only.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * Hands the error code on to onAdFailedToLoad(int), so listeners of either form hear of it.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        onAdFailedToLoad(loadAdError.getCode());
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
