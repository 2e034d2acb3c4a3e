/*
 * Turns Google AdListener callbacks from one AdBean2's interstitial, banner and native loads into
 * status changes on that bean, shows a waiting interstitial once it loads, and requests the next
 * interstitial after one closes.
 */
package app.ads;

import app.ads.util.Logger;

class AdListenerAdapter extends com.google.android.gms.ads.AdListener {
    final AdBean2 bean;

    AdListenerAdapter(AdBean2 bean) {
        this.bean = bean;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // "fail" lets the next refresh rebuild the request.
        bean.status = "fail";
        Logger.log("AdBean", "onAdFailedToLoad" + " " + i + bean.toString());
        long lastShownTime = bean.lastShownTime;
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        bean.onAdLoadSuccess();
        // Banner and native loads share this listener, so any of them also consumes showOnLoad.
        if (bean.showOnLoad) {
            if (bean.interstitialAd != null) {
                bean.interstitialAd.show();
            }
        }
        bean.showOnLoad = false;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // request the next interstitial
        if (bean.interstitialAd != null) {
            bean.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            bean.status = "loading";
        }
    }
}
