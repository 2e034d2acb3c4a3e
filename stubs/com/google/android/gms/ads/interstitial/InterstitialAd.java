/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * A loaded 20.x interstitial; load never makes one and reports no fill on the main looper.
 */
public abstract class InterstitialAd {

    /**
     * Context, ad unit id and request are ignored, where the library loads from that unit; only
     * the no-fill failure is posted.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null)));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
