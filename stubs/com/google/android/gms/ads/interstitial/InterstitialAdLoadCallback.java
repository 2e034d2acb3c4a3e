/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
