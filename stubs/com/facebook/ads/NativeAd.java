/*
 * Stand-in for Facebook Audience Network 5.x (com.facebook.ads; library not served). Ads never fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    /**
     * Private in this stub, unlike Audience Network's public constructor, so the only way to get a
     * NativeAd here is NativeAdsManager.nextNativeAd, which returns null.
     */
    private NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Nothing to register: the ad never has content.
     */
    public void registerViewForInteraction(View view, View mediaView, View adIconView, List<View> clickableViews) {
    }
}
