/*
 * Stand-in for Facebook Audience Network 5.x (com.facebook.ads; library not served). Ads never fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The AdChoices corner of a native ad; empty in the stand-in.
 */
public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, ViewGroup nativeAdLayout) {
        super(context);
    }
}
