/*
 * Loads and hands out ads from the Facebook Audience Network SDK for one AdBean, covering five ad
 * types: interstitial, native and native_template (through a NativeAdsManager), native_banner and
 * banner. refresh builds the SDK object for adType, registers this bean as its listener and starts
 * a load; the SDK callbacks then set status to "suc" or "fail" and drop spent objects. isAvailable
 * and getAd read the same fields with one readiness rule per type. The static render methods take
 * the object from getAd and place it in a caller's container with a close button.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.util.Logger;
import app.base.util.AppUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.garnolia.ad.view.MixNativeAdView;

/*
 * ad bean to delegate a Facebook ad
 * it contains the ad object and listeners to the ad object for callbacks.
 */
public class FacebookAd extends AdBean implements InterstitialAdListener, NativeAdsManager.Listener, NativeAdListener {
    /**
     * Shared by all instances: -1 until the first refresh checks the device, then 1 if the
     * com.facebook.katana package was found and 0 otherwise; once 0, every later refresh returns
     * at once.
     */
    private static int facebookInstalled = -1;
    private InterstitialAd interstitialAd;
    private NativeAdsManager nativeAdsManager;
    private NativeBannerAd nativeBannerAd;
    private AdView bannerAdView;
    /**
     * A native manager counts as ready only when its unique ad count exceeds this; refresh resets
     * it to 0, so one unique ad is enough.
     */
    private int adCountThreshold = 0;
    /**
     * One-shot flag read in onAdLoaded and cleared after every load callback.
     */
    private boolean showWhenLoaded = false;

    /**
     * Readiness depends on adType: an interstitial must report isAdLoaded, the native types need
     * more unique ads than adCountThreshold, and the banner types only need status "suc". An
     * unknown adType falls through to false.
     */
    @Override
    public boolean isAvailable() {
        // if delegate is set, just perform the delegate.
        if (delegate != null) {
            return delegate.isAvailable();
        }

        // if not, work as usual.
        super.isAvailable();

        if (TextUtils.equals(adType, "interstitial")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                return true;
            }
        }
        if (TextUtils.equals(adType, "native") || TextUtils.equals(adType, "native_template")) {
            // With the threshold at 0, a manager holding 1 unique ad is ready and one holding 0 is
            // not.
            if (nativeAdsManager != null && nativeAdsManager.getUniqueNativeAdCount() > adCountThreshold) {
                return true;
            }
        }
        if (TextUtils.equals(adType, "banner")) {
            if (TextUtils.equals(status, "suc")) {
                return true;
            }
        }
        if (TextUtils.equals(adType, "native_banner")) {
            if (TextUtils.equals(status, "suc")) {
                return true;
            }
        }

        return false;
    }

    /*
     * start a network request to try to update the ad
     *
     * this method is to only put out a request,
     * the result will be processed in corresponding callbacks.
     *
     * so it's safe to call this method again and again.
     *
     */
    @Override
    public void refresh(Context context) {

        // The package is looked up once per process; getPackageInfo throws when the package is
        // absent, and the catch turns that into 0.
        if (facebookInstalled == -1) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo("com.facebook.katana", 0);
                if (packageInfo != null) {
                    facebookInstalled = 1;
                } else {
                    facebookInstalled = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                facebookInstalled = 0;
            }
        }

        boolean thirdpartyadcheck = AppUtils.canLoadAds(context);
        // Both gates run before the delegate check, so a bean with a delegate still does the
        // package lookup but never loads anything itself.
        if (facebookInstalled == 0 || !thirdpartyadcheck) {
            return;
        }
        if (delegate != null) {
            return;
        }
        // update the status info.
        super.refresh(context);

        // Local copy, so test mode can swap the id for this request without changing placementId.
        String adPlacementId = this.placementId;
        // A new interstitial is built only when none exists or the last one failed or was
        // dismissed; while "loading" or "suc", repeated calls do nothing. Unlike the other types,
        // it is not rebuilt on expiry.
        if (TextUtils.equals(adType, "interstitial")) {
            // initialize the ad object if necessary.
            if (interstitialAd == null
                    || TextUtils.equals(status, "fail")
                    || TextUtils.equals(status, "none")) {
                if ("boost".equals(place) || "sidebar".equals(place)) {

                } else if ("unlock_screen".equals(place)) {

                }

                if (AdManager.testMode) {
                    adPlacementId = "YOUR_PLACEMENT_ID";
                    interstitialAd = new InterstitialAd(context, adPlacementId);
                } else {
                    interstitialAd = new InterstitialAd(context, adPlacementId);
                }

                // The listener is set before loadAd so that onAdLoaded or onError reach this bean.
                interstitialAd.setAdListener(this);

                // start an async network request.
                interstitialAd.loadAd();
                // Marking "loading" keeps the next refresh from starting a second request on the
                // same object.
                status = "loading";
            }
        } else if (TextUtils.equals(adType, "native")) {
            // initialize the ad object if necessary.
            if ((nativeAdsManager == null
                    || TextUtils.equals(status, "fail")
                    || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isExpired(context)))
                    || (nativeAdsManager.getUniqueNativeAdCount() >= adCountThreshold)
            ) {
                if ("boost".equals(place) || "sidebar".equals(place)) {

                } else if ("unlock_screen".equals(place)) {

                }

                // The threshold is reset to 0 and a count is never negative, so once a manager
                // exists the last clause of the condition above holds and this block runs on every
                // call; the status check further down is what keeps an in-flight or loaded manager
                // from being replaced.
                adCountThreshold = 0;

                // In test mode there is no status check, so every call replaces the manager and
                // starts a new request.
                if (AdManager.testMode) {
                    adPlacementId = "YOUR_PLACEMENT_ID";
                    nativeAdsManager = new NativeAdsManager(context, adPlacementId, 2);
                    nativeAdsManager.setListener(this);
                    nativeAdsManager.disableAutoRefresh();
                    status = "loading";
                    nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                } else {
                    // Outside test mode, a request in flight or an ad already loaded ends the call
                    // and keeps the current manager.
                    if (TextUtils.equals(status, "loading")
                            || TextUtils.equals(status, "suc")) {
                        return;
                    }
                    if (TextUtils.isEmpty(adPlacementId)) {
                        return;
                    }
                    // Requests up to 2 ads; with auto refresh disabled, new ads arrive only
                    // through another refresh.
                    nativeAdsManager = new NativeAdsManager(context, adPlacementId, 2);
                    nativeAdsManager.setListener(this);
                    status = "loading";
                    nativeAdsManager.disableAutoRefresh();

                    // start an async network request.
                    nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                }
            }
        } else if (TextUtils.equals(adType, "native_template")) {
            // initialize the ad object if necessary.
            if ((nativeAdsManager == null
                    || TextUtils.equals(status, "fail")
                    || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isExpired(context)))
                    || (nativeAdsManager.getUniqueNativeAdCount() >= adCountThreshold)
            ) {
                if ("boost".equals(place) || "sidebar".equals(place)) {

                } else if ("unlock_screen".equals(place)) {

                }

                // Same flow as the native branch, including the reset that makes this block run on
                // every call; both types share nativeAdsManager.
                adCountThreshold = 0;

                if (AdManager.testMode) {
                    adPlacementId = "YOUR_PLACEMENT_ID";
                    nativeAdsManager = new NativeAdsManager(context, adPlacementId, 2);
                    nativeAdsManager.setListener(this);
                    nativeAdsManager.disableAutoRefresh();
                    status = "loading";
                    nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                } else {
                    if (TextUtils.equals(status, "loading")
                            || TextUtils.equals(status, "suc")) {
                        return;
                    }
                    if (TextUtils.isEmpty(adPlacementId)) {
                        return;
                    }
                    nativeAdsManager = new NativeAdsManager(context, adPlacementId, 2);
                    nativeAdsManager.setListener(this);
                    status = "loading";
                    nativeAdsManager.disableAutoRefresh();

                    // start an async network request.
                    nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                }
            }
        } else if (TextUtils.equals(adType, "native_banner")) {
            // Rebuilt when missing, failed, never loaded, or loaded longer ago than isExpired
            // allows.
            if (nativeBannerAd == null
                    || TextUtils.equals(status, "fail")
                    || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isExpired(context))) {


                // Test mode swaps in a fixed id; otherwise an empty id ends the call before any
                // object is created.
                if (AdManager.testMode) {
                    adPlacementId = "YOUR_PLACEMENT_ID";
                } else {
                    if (TextUtils.isEmpty(adPlacementId)) {
                        return;
                    }
                }
                nativeBannerAd = new NativeBannerAd(context, adPlacementId);
                nativeBannerAd.setAdListener(this);
                nativeBannerAd.loadAd();
                status = "loading";
            }
        } else if (TextUtils.equals(adType, "banner")) {
            // initialize the ad object if necessary.
            if (bannerAdView == null
                    || TextUtils.equals(status, "fail")
                    || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isExpired(context))) {


                // Unlike the other types, test mode here keeps this.placementId and only skips the
                // empty-id check.
                if (!AdManager.testMode && TextUtils.isEmpty(adPlacementId)) {
                    return;
                }
                // Uses the SDK's RECTANGLE_HEIGHT_250 size; the view is not attached to any layout
                // here, because getAd hands it to the caller.
                bannerAdView = new AdView(context,
                        adPlacementId,
                        AdSize.RECTANGLE_HEIGHT_250);
                bannerAdView.setAdListener(this);
                bannerAdView.loadAd();
                status = "loading";
            }
        }
    }

    /**
     * Load callback for the interstitial, banner and native banner objects, all of which have this
     * bean as listener. It records success and, only if showWhenLoaded was set and the
     * interstitial reports loaded, shows it at once.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        onAdLoadSuccess();
        if (showWhenLoaded && interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        showWhenLoaded = false;
    }

    /**
     * NativeAdsManager callback for the native types; the loaded ads stay in the manager, and
     * isAvailable counts them there.
     */
    @Override
    public void onAdsLoaded() {
        onAdLoadSuccess();
    }

    /**
     * Drops an existing interstitial object. Setting "fail" makes the next refresh build a new
     * one.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        if (interstitialAd != null) {
            // this Ad is not usable anymore.
            interstitialAd = null;
        }
        status = "fail";
        Logger.log("AdBean", "onError " + adError.getErrorMessage() + this.toString());
    }

    /**
     * Failure callback of the NativeAdsManager; dropping the manager makes the next refresh build
     * a new one.
     */
    @Override
    public void onAdError(AdError adError) {
        Logger.log("AdBean", "onAdError " + adError.getErrorMessage() + this.toString());
        status = "fail";
        nativeAdsManager = null;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.log("AdBean", "onInterstitialDisplayed " + this.toString());
    }

    /**
     * Status becomes "none", so the next refresh builds a new interstitial.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // a destroyed ad cannot be reloaded; the next refresh builds a new one.
            interstitialAd = null;
            status = "none";
        }
        Logger.log("AdBean", "onInterstitialDismissed " + this.toString());

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Mirrors isAvailable check for check and returns the matching SDK object, so callers cast by
     * adType to InterstitialAd, NativeAdsManager, AdView or NativeBannerAd; it returns null when
     * not ready.
     */
    @Override
    public Object getAd() {
        // if delegate is set, just perform the delegate.
        if (delegate != null) {
            return delegate.getAd();
        }

        // if not, work as usual.
        super.getAd();

        if (TextUtils.equals(adType, "interstitial")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                return interstitialAd;
            }
        }
        if (TextUtils.equals(adType, "native") || TextUtils.equals(adType, "native_template")) {
            if (nativeAdsManager != null && nativeAdsManager.getUniqueNativeAdCount() > adCountThreshold) {
                return nativeAdsManager;
            }
        }
        if (TextUtils.equals(adType, "banner")) {
            if (TextUtils.equals(status, "suc")) {
                return bannerAdView;
            }
        }
        if (TextUtils.equals(adType, "native_banner")) {
            if (TextUtils.equals(status, "suc")) {
                return nativeBannerAd;
            }
        }
        return null;
    }

    /**
     * Takes the next ad from the bean's manager and renders it with the SDK's HEIGHT_300
     * NativeAdView template inside a mix_fb_native_ad card. Nothing is added when the container is
     * null, the bean is not ready or the manager yields no ad.
     */
    static void renderFbNativeAd(FacebookAd ad,
                                 Context context,
                                 ViewGroup container,
                                 View.OnClickListener listener) {
        if (container == null) {
            return;
        }
        Object adObj = ad.getAd();
        com.facebook.ads.NativeAd fbAd = null;
        // instanceof also rejects null, so a bean that is not ready renders nothing.
        if (adObj instanceof NativeAdsManager) {
            fbAd = ((NativeAdsManager) adObj).nextNativeAd();
        }

        if (fbAd != null) {
            // call unregisterView before register with an ad view.
            fbAd.unregisterView();
            View nativeAdView = com.facebook.ads.NativeAdView.render(context,
                    fbAd,
                    com.facebook.ads.NativeAdView.Type.HEIGHT_300);
            // Inflated with attachToRoot false, so the card joins the container only after it is
            // filled.
            MixNativeAdView adView = (MixNativeAdView)
                    LayoutInflater.from(context).inflate(R.layout.mix_fb_native_ad,
                            container,
                            false);

            View closeBtn = adView.findViewById(R.id.close);

            ViewGroup adContainer = (ViewGroup) adView.findViewById(R.id.fb_recommend_container);
            if (adContainer != null) {
                // After clearing the slot, the close button is added before the template, so it
                // becomes the slot's first child.
                adContainer.removeAllViews();
                if (closeBtn != null) {
                    // A view can have only one parent, and addView throws if the button is still
                    // in its inflated position.
                    if (closeBtn.getParent() != null) {
                        ((ViewGroup) closeBtn.getParent()).removeView(closeBtn);
                    }
                    adContainer.addView(closeBtn);
                }
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(nativeAdView);
                // The card reaches the container only when the slot exists; otherwise an ad is
                // taken from the manager but not shown.
                container.addView(adView);
            }
            if (closeBtn != null) {
                closeBtn.setOnClickListener(new MixCloseClickListener(adView, listener));
            }
        }
    }

    /**
     * Binds the next ad from the manager into the card's own views through bindAd instead of an
     * SDK template, with 5 dp top and bottom margins, and adds the card directly to the container.
     */
    static void renderMixNativeAd(FacebookAd ad,
                                  Context context,
                                  ViewGroup container,
                                  View.OnClickListener listener) {
        if (container == null) {
            return;
        }
        Object adObj = ad.getAd();
        com.facebook.ads.NativeAd fbAd = null;
        if (adObj instanceof NativeAdsManager) {
            fbAd = ((NativeAdsManager) adObj).nextNativeAd();
        }

        if (fbAd != null) {
            // call unregisterView before register with an ad view.
            fbAd.unregisterView();
            MixNativeAdView adView = (MixNativeAdView)
                    LayoutInflater.from(context).inflate(R.layout.mix_fb_native_ad,
                            container,
                            false);
            adView.bindAd(fbAd);

            int dp = AppUtils.dpToPx(5.0F, context.getResources().getDisplayMetrics());
            adView.setAdMargins(0, dp, 0, dp);
            container.addView(adView);

            // From here on, this ad's callbacks go to a listener that ignores them.
            fbAd.setAdListener(new EmptyNativeAdListener());

            View closeBtn = adView.findViewById(R.id.close);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(new NativeCloseClickListener(adView, listener));
            }
        }
    }

    /**
     * Casts getAd() directly to NativeBannerAd, so it must only be called for a native_banner
     * bean; a bean that is not ready gives null and nothing is added. The banner uses the SDK's
     * HEIGHT_120 template.
     */
    static void renderNativeBannerAd(FacebookAd ad,
                                     Context context,
                                     ViewGroup container,
                                     View.OnClickListener listener) {
        if (container == null) {
            return;
        }
        Object adObj = ad.getAd();
        NativeBannerAd fbAd = (NativeBannerAd) adObj;

        if (fbAd != null) {
            // call unregisterView before register with an ad view.
            fbAd.unregisterView();
            View nativeAdView = NativeBannerAdView.render(context,
                    fbAd,
                    NativeBannerAdView.Type.HEIGHT_120);
            MixNativeAdView adView = (MixNativeAdView)
                    LayoutInflater.from(context).inflate(R.layout.mix_fb_native_ad,
                            container,
                            false);

            View closeBtn = adView.findViewById(R.id.close);
            if (closeBtn != null) {
                // The close listener is attached even when the slot is missing and the card never
                // reaches the container.
                closeBtn.setOnClickListener(new BannerCloseClickListener(adView, listener));
            }

            ViewGroup adContainer = (ViewGroup) adView.findViewById(R.id.fb_recommend_container);
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(nativeAdView);
                container.addView(adView);
            }
        }
    }
}
