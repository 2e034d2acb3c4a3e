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
        // "fail" makes the next refresh build a new ad instead of waiting on this one.
        bean.status = "fail";
        Logger.log("AdBean", "onAdFailedToLoad" + " " + i + bean.toString());
        long lastShownTime = bean.lastShownTime;
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        super.d();
        bean.onAdLoadSuccess();
        if (bean.showOnLoad) {
            if (bean.interstitialAd != null) {
                bean.interstitialAd.b();
            }
        }
        // Cleared whether or not the ad was shown, so a later load never shows by itself.
        bean.showOnLoad = false;
    }

    @Override
    public void e() {
        super.e();
    }

    @Override
    public void i() {
        super.i();
    }

    @Override
    public void a() {
        super.a();
        // request the next interstitial
        if (bean.interstitialAd != null) {
            bean.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().a());
            // Marked "loading" so refresh leaves this request alone and does not replace the ad
            // object.
            bean.status = "loading";
        }
    }
}
