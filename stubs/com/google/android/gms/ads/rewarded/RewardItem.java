/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads.rewarded;

/**
 * The reward of a 20.x rewarded ad; the stand-in never grants one.
 */
public interface RewardItem {
}
