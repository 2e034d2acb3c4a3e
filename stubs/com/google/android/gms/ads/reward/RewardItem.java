/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads.reward;

/**
 * The reward of a 19.x rewarded video; the stand-in never grants one.
 */
public interface RewardItem {
}
