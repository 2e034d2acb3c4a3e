/*
 * Stand-in for Facebook Audience Network 5.x (com.facebook.ads; library not served). Ads never fill.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
