/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The 19.x interstitial. Never loads: loadAd reports no fill on the main looper, isLoaded stays
 * false and show has nothing to show.
 */
public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Does not require setAdUnitId first, unlike the library, which throws IllegalStateException
     * when the unit id is missing.
     */
    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(
                    new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null)));
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
