/*
 * Wraps one Google Mobile Ads placement as an AdBean. refresh(Context) starts a load for the
 * interstitial, native, banner or rewarded format chosen by adType, and getAd() and isAvailable()
 * then report the loaded object. Interstitial, native and banner results come back through the
 * shared AdListenerAdapter, and native and rewarded results also through this object's own
 * callbacks; each updates the inherited status string among "none", "loading", "suc" and "fail".
 * When a delegate is set, getAd(), isAvailable() and refresh() defer to it, so beans sharing one
 * placement id load only once. Rewarded events are forwarded to the single listener given to
 * setRewardListener.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.ads.util.Logger;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

/*
 *谷歌SDK对应的实现
 * */
public class AdBean2 extends AdBean implements com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener,
        com.google.android.gms.ads.reward.RewardedVideoAdListener {

    /**
     * One-shot flag read by AdListenerAdapter.onAdLoaded: when true and an interstitial exists,
     * the next successful load shows it at once, and the adapter clears the flag after every load.
     */
    boolean showOnLoad = false;
    private AdView bannerView;
    /**
     * Package-private so AdListenerAdapter can show and reload it.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd;
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    private com.google.android.gms.ads.reward.RewardedVideoAdListener rewardListener;

    private com.google.android.gms.ads.AdLoader nativeAdLoader;
    /**
     * Built once in the constructor and passed to every native AdLoader;
     * setReturnUrlsForImageAssets(false) has the SDK deliver image assets rather than only their
     * URLs.
     */
    private com.google.android.gms.ads.formats.NativeAdOptions nativeOptions;

    /**
     * One listener instance shared by the interstitial, the native loader and the banner, so their
     * load, fail and close events all go through the same state updates.
     */
    private com.google.android.gms.ads.AdListener adListener = new AdListenerAdapter(this);

    public AdBean2() {
        com.google.android.gms.ads.formats.NativeAdOptions.Builder builder = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
        builder.setReturnUrlsForImageAssets(false);
        nativeOptions = builder.build();
    }

    @Override
    public Object getAd() {
        // A delegate is the first bean registered for the same placement id, and it owns the
        // loaded object.
        if (delegate != null) {
            return delegate.getAd();
        }
        super.getAd();
        // Each format has its own readiness test. An interstitial is returned only once the SDK
        // reports it loaded, a banner only while status is "suc", and a native ad as soon as one
        // has arrived. The rewarded object is returned whenever it exists, loaded or not, and is
        // null before the first refresh. An unknown adType gives null.
        if (TextUtils.equals(adType, "interstitial")) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                return interstitialAd;
            }
        } else if (TextUtils.equals(adType, "native")) {
            if (nativeAd != null) {
                return nativeAd;
            }
        } else if (TextUtils.equals(adType, "banner")) {
            if (bannerView != null && TextUtils.equals(status, "suc")) {
                return bannerView;
            }
        } else if (TextUtils.equals(adType, "reward")) {
            return rewardedAd;
        }
        return null;
    }

    /**
     * Must run before any load, and AdManager calls it from its constructor; in test mode the
     * given appId is ignored and a fixed test app id is used.
     */
    public static void initAds(Context context, String appId) {
        if (AdManager.testMode) {
            com.google.android.gms.ads.MobileAds.initialize(context, "ca-app-pub-3940256099942544~3347511713");
        } else {
            com.google.android.gms.ads.MobileAds.initialize(context, appId);
        }
    }

    @Override
    public boolean isAvailable() {
        if (delegate != null) {
            return delegate.isAvailable();
        }
        // Checks every held object rather than only the one matching adType, in the order
        // interstitial, banner, native, rewarded. The first with status "suc" answers true;
        // interstitial and rewarded must also be loaded per the SDK. Otherwise the inherited check
        // decides.
        if (interstitialAd != null && interstitialAd.isLoaded()
                && TextUtils.equals(status, "suc")) {
            return true;
        }
        if (bannerView != null
                && TextUtils.equals(status, "suc")) {
            return true;
        }
        if (nativeAd != null && TextUtils.equals(status, "suc")) {
            return true;
        }
        if (rewardedAd != null && TextUtils.equals(status, "suc")
                && rewardedAd.isLoaded()) {
            return true;
        }

        return super.isAvailable();
    }

    @Override
    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd loadedAd) {
        // Reports success before storing the ad, and keeps only the latest native ad, replacing
        // any earlier one.
        onAdLoadSuccess();
        nativeAd = loadedAd;
    }

    @Override
    public void refresh(Context context) {
        // Beans with a delegate never load; the delegate's own refresh does the work.
        if (delegate != null) {
            return;
        }
        Logger.log("AdBean", "updateAd " + toString());
        if (TextUtils.equals(adType, "interstitial")) {
            // Rebuilds only when there is nothing to reuse: no ad yet, status "fail" or "none", or
            // a "suc" ad that isExpired reports stale. Status "loading" or a fresh "suc" leaves
            // the current request alone, so repeated refresh calls do not stack loads. Example:
            // status "suc" with isExpired true creates a new InterstitialAd and sets status
            // "loading".
            if (interstitialAd == null
                    || TextUtils.equals(status, "fail")
                    || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isExpired(context))
            ) {
                // The previous object is dropped, and the shared listener is attached before
                // loadAd so the load's callbacks reach it.
                interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                interstitialAd.setAdListener(adListener);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                if (AdManager.testMode) {
                    interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
                } else {
                    interstitialAd.setAdUnitId(placementId);
                }
                interstitialAd.loadAd(adRequest);
                status = "loading";
            }
        } else if (TextUtils.equals(adType, "native")) {
            // Unlike the other formats there is no null check, so a native load starts only from
            // status "fail", "none" or an expired "suc". Each load builds a new AdLoader that
            // reports ads to onUnifiedNativeAdLoaded on this object and failures to the shared
            // listener.
            if (TextUtils.equals(status, "fail")
                    || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isExpired(context))
            ) {
                com.google.android.gms.ads.AdLoader.Builder builder;
                if (AdManager.testMode) {
                    builder = new com.google.android.gms.ads.AdLoader.Builder(context,
                            "ca-app-pub-3940256099942544/2247696110");
                } else {
                    builder = new com.google.android.gms.ads.AdLoader.Builder(context, placementId);
                }
                builder.forUnifiedNativeAd(this);
                builder.withNativeAdOptions(nativeOptions);
                builder.withAdListener(adListener);
                nativeAdLoader = builder.build();
                nativeAdLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                status = "loading";
            }
        } else if (TextUtils.equals(adType, "banner")) {
            if (bannerView == null
                    || TextUtils.equals(status, "fail")
                    || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isExpired(context))
            ) {
                // Each rebuild creates a new AdView at the standard banner size, and the previous
                // view is no longer referenced here.
                bannerView = new AdView(context);
                bannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                //test debug
                if (AdManager.testMode) {
                    bannerView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                } else {
                    bannerView.setAdUnitId(placementId);
                }
                bannerView.setAdListener(adListener);
                com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
                bannerView.loadAd(builder.build());
                status = "loading";
            }
        } else if (TextUtils.equals(adType, "reward")) {
            if (rewardedAd == null) {
                // Fetched once from MobileAds and kept; this object becomes its listener and
                // forwards every event to rewardListener.
                rewardedAd = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(context);
                rewardedAd.setRewardedVideoAdListener(this);
            }
            //test debug
            String placementId = this.placementId;
            if (AdManager.testMode) {
                placementId = "ca-app-pub-3940256099942544/5224354917";
            }
            // Rewarded loads have no expiry check: any status other than "suc" or "loading",
            // including "fail", "none" or an unset value, starts a load.
            if (!TextUtils.equals(status, "suc") && !TextUtils.equals(status, "loading")) {
                com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
                Bundle bundle = new Bundle();
                // The extras bundle is attached to this request for AdMobAdapter, so it applies to
                // this load only.
                bundle.putBoolean("_noRefresh", true);
                builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                com.google.android.gms.ads.AdRequest request = builder.build();
                rewardedAd.loadAd(placementId, request);
                status = "loading";
            }
        }
    }

    /**
     * The caller's listener, to which every rewarded video event is handed on.
     */
    public void setRewardListener(com.google.android.gms.ads.reward.RewardedVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdOpened();
        }
    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
        if (rewardListener != null) {
            rewardListener.onRewarded(rewardItem);
        }
        // Resetting to "none" makes the next refresh request a fresh rewarded ad.
        // onRewardedVideoAdClosed() and onRewardedVideoAdLeftApplication() do the same.
        status = "none";
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdClosed();
        }
        status = "none";
    }

    @Override
    public void onRewardedVideoCompleted() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoCompleted();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdLeftApplication();
        }
        status = "none";
    }

    @Override
    public void onRewardedVideoStarted() {
        if (rewardListener != null) {
            rewardListener.onRewardedVideoStarted();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Success is recorded before the caller's listener hears of the load.
        onAdLoadSuccess();
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Status becomes "fail" before the error code is forwarded, so the next refresh starts a
        // new rewarded load.
        status = "fail";
        if (rewardListener != null) {
            rewardListener.onRewardedVideoAdFailedToLoad(i);
        }
    }
}
