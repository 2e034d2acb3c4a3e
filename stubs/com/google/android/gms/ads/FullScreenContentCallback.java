/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
