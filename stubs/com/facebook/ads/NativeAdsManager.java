/*
 * Stand-in for Facebook Audience Network 5.x (com.facebook.ads; library not served). Ads never fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds no ads: loadAds reports no fill on the main looper and nextNativeAd returns null.
 */
public class NativeAdsManager {

    public interface Listener {

        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void disableAutoRefresh() {
    }

    public void loadAds(NativeAdBase.MediaCacheFlag mediaCacheFlag) {
        final Listener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(() -> current.onAdError(AdError.NO_FILL));
        }
    }

    public int getUniqueNativeAdCount() {
        return 0;
    }

    public NativeAd nextNativeAd() {
        return null;
    }
}
