/*
 * Callbacks an ad slot makes to its owner. AdItem keeps one in its listener field.
 */
package com.da.config;

/**
 * Hears what happens to the ad of an AdItem: shown, dismissed, clicked, and for rewarded ads the
 * reward.
 */
public interface ChatAdapter {

    void onAdShowed(AdItem item);

    void onAdDismissed(AdItem item);

    void onAdClicked(AdItem item);

    void onRewardEarned(AdMobBean bean);
}
