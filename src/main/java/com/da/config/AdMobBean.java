/*
 * Loads and shows Google Mobile Ads for one ad slot, whose kind is picked by adType:
 * "interstitial", "reward_interstitial", "app_open", "native" or "reward". Requests go out through
 * updateAd or loadAd, and only after checks on daily counters, network, the ads switch and a
 * minimum request interval. Load callbacks store the ad object and move the shared state string
 * through "none", "loading", "fail" and "suc". Show callbacks tell the current listener, drop the
 * used ad and, for some kinds, schedule a reload two seconds later. For app_open, setAdType hooks
 * the bean into activity and process lifecycles, so the process coming to the foreground calls
 * showAdIfAvailable on the last started activity. A second app-open slot has its own ad, state,
 * load time and request time.
 */
package com.da.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import android.support.annotation.NonNull;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.support.v4.content.LocalBroadcastManager;

import base.util.collection.ListUtils;
import com.da.config.service.AdConfig;
import com.da.config.util.DebugFlags;
import app.ads.util.Logger;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

/**
 * Implements both lifecycle interfaces, but only setAdType with "app_open" registers the bean, so
 * for other kinds the lifecycle methods below are never called by the framework.
 */
public class AdMobBean extends AdItem
        implements android.arch.lifecycle.LifecycleObserver,
        Application.ActivityLifecycleCallbacks {

    /**
     * Rebuilt on every native request; when the queue is empty, its isLoading() decides whether
     * another native request goes out.
     */
    com.google.android.gms.ads.AdLoader nativeAdLoader;
    /**
     * Assigned at the start of every updateAd call, before any check; the native listener uses it
     * for local broadcasts and falls back to AppEnv.application where it is null.
     */
    private Context context;
    /**
     * Read once when the class loads; when false, the show, availability, getAd, loadAd and
     * updateAd paths return at once with nothing, false or null.
     */
    public static final boolean DEBUG = DebugFlags.enabled;
    /**
     * The last activity that was started or resumed; the app-open ad is shown on it, and its class
     * name is checked against the excluded screens.
     */
    private Activity currentActivity;

    /**
     * Static, so it is shared by every bean: an interstitial-typed bean sets it when its ad shows
     * and clears it on dismissal, and showAdIfAvailable refuses app-open while it is true.
     */
    private static boolean interstitialShowing = false;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    private com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd rewardInterstitialAd;
    /**
     * The first app-open ad is loaded from adUnitId and checked with the inherited isExpired; the
     * second comes from appOpenUnitId2 and is timed by appOpenAd2LoadTime.
     */
    private com.google.android.gms.ads.appopen.AppOpenAd appOpenAd1;
    private com.google.android.gms.ads.appopen.AppOpenAd appOpenAd2;
    /**
     * Milliseconds at which the second app-open ad loaded; it starts at 0, so isAppOpen2Expired
     * reports expired until the first load succeeds.
     */
    long appOpenAd2LoadTime;
    private com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    /**
     * Loaded native ads are pushed at the front and getAd removes from the front, so the newest ad
     * is handed out first and each ad only once.
     */
    private final LinkedList<com.google.android.gms.ads.nativead.NativeAd> nativeAds = new LinkedList<>();

    /**
     * Same values as the inherited state string, but only for the second app-open slot.
     */
    private String appOpenState2 = "none";
    /**
     * Flags that let the request-time event be sent at most once per slot; nothing in this class
     * sets them back to true.
     */
    protected boolean reportPending1 = true;
    protected boolean reportPending2 = true;

    /**
     * Shared by the interstitial, the rewarded interstitial and the first app-open ad, so each
     * branch checks adType before touching type-specific state.
     */
    com.google.android.gms.ads.FullScreenContentCallback interstitialShowCallback = new com.google.android.gms.ads.FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            String message = "onAdDismissedFullScreenContent: " + listener;
            if (listener != null) {
                listener.onAdDismissed(AdMobBean.this);
            }
            // Only an interstitial bean touches the static flag, so app-open and
            // rewarded-interstitial dismissals leave it alone.
            if (TextUtils.equals("interstitial", adType)) {
                interstitialShowing = false;
            }
            // The listener is dropped after it has been told, so a later show reaches only a
            // listener set afresh.
            listener = null;
            // These two kinds reload two seconds after dismissal on the app handler; an
            // interstitial waits for the next outside updateAd call.
            if (TextUtils.equals(adType, "app_open") || TextUtils.equals(adType, "reward_interstitial")) {
                AppEnv.getHandlerHelper(AppEnv.application).getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateAd(AppEnv.application);
                    }
                }, 2000L);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            Logger.log("AdBean", "onAdFailedToShowFullScreenContent: 开屏1失败 " + adError);
            // "none" lets the next updateAd pass its state check and request a fresh ad.
            state = "none";
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            Logger.log("AdBean", "onAdShowedFullScreenContent 开屏1成功 " + adType + " " + Integer.toHexString(AdMobBean.this.hashCode()));
            // Each full-screen ad object can be shown once; clearing all three covers whichever
            // one this bean's type holds.
            interstitialAd = null;
            rewardInterstitialAd = null;
            appOpenAd1 = null;
            if (listener != null) {
                listener.onAdShowed(AdMobBean.this);
            }
            if (TextUtils.equals("interstitial", adType)) {
                interstitialShowing = true;
            }
            // With lastRequestTime at -1, now minus -1 is larger than any request interval, so the
            // next updateAd is not held back by the interval check.
            state = "none";
            lastRequestTime = -1L;
            // The daily show count is one of the three counters checked against the daily limits
            // in loadAd and updateAd.
            AppEnv.incrementCount(AppEnv.application, "daily_show_ad");
        }
    };
    com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback interstitialLoadCallback = new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // "fail" makes the next updateAd that passes the interval check send another request.
            state = "fail";
            Logger.log("AdBean", "onAdFailedToLoad " + loadAdError.getCode() + " " + loadAdError.getMessage() + " " + loadAdError.getDomain() + " " + loadAdError.getCause() + AdMobBean.this.toString());
            // No-fill results are counted together with filled ones against
            // AppEnv.dailyRequestLimit.
            AppEnv.incrementCount(AppEnv.application, "daily_req_ad_no_filled");
        }

        @Override
        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
            super.onAdLoaded(ad);
            interstitialAd = ad;
            // The callback must be attached before show so that the dismissal, failure and show
            // events reach this bean.
            interstitialAd.setFullScreenContentCallback(interstitialShowCallback);
            refreshState();
        }
    };

    com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback rewardInterstitialLoadCallback = new com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            state = "fail";
            Logger.log("AdBean", "onAdFailedToLoad " + loadAdError.getMessage() + loadAdError.getDomain() + " " + loadAdError.getCause() + AdMobBean.this.toString());
            AppEnv.incrementCount(AppEnv.application, "daily_req_ad_no_filled");
        }

        @Override
        public void onAdLoaded(@NonNull com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd ad) {
            super.onAdLoaded(ad);
            rewardInterstitialAd = ad;
            rewardInterstitialAd.setFullScreenContentCallback(interstitialShowCallback);
            refreshState();
        }
    };

    com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback1 = new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            state = "fail";
            Logger.log("AdBean", "onAdFailedToLoad 开屏1" + loadAdError.getMessage() + loadAdError.getDomain() + " " + loadAdError.getCause());
            AppEnv.incrementCount(AppEnv.application, "daily_req_ad_no_filled");
            // A timing event is sent only if a request time was recorded and this slot has not
            // reported yet; a failure is reported as "-1".
            if (lastRequestTime > 0 && reportPending1) {
                MobclickAgent.onEvent(AppEnv.application, "openapp_ad_req_time", "-1");
                reportPending1 = false;
            }
        }

        @Override
        public void onAdLoaded(@NonNull com.google.android.gms.ads.appopen.AppOpenAd ad) {
            super.onAdLoaded(ad);
            appOpenAd1 = ad;
            String message = "onAdLoaded: 开屏1请求成功 " + Integer.toHexString(AdMobBean.this.hashCode());
            long currentTime = System.currentTimeMillis();
            if (lastRequestTime > 0 && reportPending1) {
                // Elapsed milliseconds are rounded up to whole seconds: 2300 ms gives 2 + 1 = 3,
                // and 2000 ms gives exactly 2.
                int diff = (int) ((currentTime - lastRequestTime) / 1000 + ((currentTime - lastRequestTime) % 1000 > 0 ? 1 : 0));
                MobclickAgent.onEvent(AppEnv.application, "openapp_ad_req_time", diff + "");
                String loadedMessage = "onAdLoaded: 1111111111111:" + diff;
                // Clearing the request time inside the reporting branch lets the next updateAd
                // skip the interval wait for this slot.
                lastRequestTime = -1;
                reportPending1 = false;
            }
            refreshState();
        }
    };
    /**
     * Used only for the second app-open ad; unlike the shared callback, it always schedules a
     * reload after dismissal and never touches the interstitial flag or the main state.
     */
    com.google.android.gms.ads.FullScreenContentCallback appOpenShowCallback2 = new com.google.android.gms.ads.FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            String message = "onAdDismissedFullScreenContent: " + listener;
            if (listener != null) {
                listener.onAdDismissed(AdMobBean.this);
            }
            listener = null;
            AppEnv.getHandlerHelper(AppEnv.application).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAd(AppEnv.application);
                }
            }, 2000L);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            Logger.log("AdBean", "onAdFailedToShowFullScreenContent: 开屏2失败 " + adError);
            // Resetting the second slot to "none" lets the next updateAd request it again once its
            // interval has passed.
            appOpenState2 = "none";
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            Logger.log("AdBean", "onAdShowedFullScreenContent 开屏2成功 " + Integer.toHexString(AdMobBean.this.hashCode()));
            // The shown ad object is single use, so the slot is emptied and canShowAppOpen stops
            // offering it.
            appOpenAd2 = null;
            if (listener != null) {
                listener.onAdShowed(AdMobBean.this);
            }
            appOpenState2 = "none";
            // This resets lastRequestTime, the first slot's timestamp; lastRequestTime2 keeps its
            // value.
            lastRequestTime = -1;
            AppEnv.incrementCount(AppEnv.application, "daily_show_ad");
        }
    };
    com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback2 = new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            appOpenState2 = "fail";
            Logger.log("AdBean", "onAdFailedToLoad 开屏广告2 失败" + loadAdError.getMessage() + loadAdError.getDomain() + " " + loadAdError.getCause());
            AppEnv.incrementCount(AppEnv.application, "daily_req_ad_no_filled");
            if (lastRequestTime2 > 0 && reportPending2) {
                MobclickAgent.onEvent(AppEnv.application, "openapp_ad_req_time", "-1");
                reportPending2 = false;
            }
        }

        @Override
        public void onAdLoaded(@NonNull com.google.android.gms.ads.appopen.AppOpenAd ad) {
            super.onAdLoaded(ad);
            appOpenAd2 = ad;
            // The second slot sets "suc" and its load time here itself, and isAppOpen2Expired
            // measures the one-hour lifetime from that load time.
            appOpenState2 = "suc";
            appOpenAd2LoadTime = System.currentTimeMillis();
            Logger.log("AdBean", "onAdLoadSuc 开屏广告2 成功" + Integer.toHexString(AdMobBean.this.hashCode()) + " " + Thread.currentThread());
            AppEnv.incrementCount(AppEnv.application, "daily_req_ad_filled");
            long currentTime = System.currentTimeMillis();
            if (lastRequestTime2 > 0 && reportPending2) {
                // Same round-up as the first slot: 999 ms gives 0 + 1 = 1 second.
                int diff = (int) ((currentTime - lastRequestTime2) / 1000 + ((currentTime - lastRequestTime2) % 1000 > 0 ? 1 : 0));
                MobclickAgent.onEvent(AppEnv.application, "openapp_ad_req_time", diff + "");
                lastRequestTime2 = -1;
                reportPending2 = false;
            }
            refreshState();
        }
    };
    /**
     * Called once for each native ad the loader delivers, up to the three asked for; refreshState
     * runs before the ad is queued.
     */
    private final com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener nativeLoadCallback = new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
        @Override
        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
            refreshState();
            nativeAds.addFirst(nativeAd);
        }
    };
    /**
     * Static and shared: showAdIfAvailable refuses while it is negative, and onStop sets it to -1
     * when the display is off, so app-open stays blocked until setClickAppItemTime stores a value
     * of zero or more.
     */
    static long clickAppItemTime = -1L;
    /**
     * Attached to every native loader: it forwards click, open and close to the listener, stores
     * whether the last load worked in the default shared preferences and sends the local
     * broadcasts "ad_close" and "ad_load_failed".
     */
    com.da.config.AdListener nativeAdListener = new com.da.config.AdListener() {

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (listener != null) {
                listener.onAdClicked(AdMobBean.this);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            if (listener != null) {
                listener.onAdShowed(AdMobBean.this);
            }
            // An opened native ad is consumed, so state goes back to "none" and the next updateAd
            // may load more.
            state = "none";
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (listener != null) {
                listener.onAdDismissed(AdMobBean.this);
            }
            state = "none";
            // With lastRequestTime at -1, the interval check lets the next request through at
            // once.
            lastRequestTime = -1;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ad_close"));
        }

        @Override
        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // The field is still null if no updateAd call has run yet, so the application context
            // is used for the preferences.
            PreferenceManager.getDefaultSharedPreferences(context != null ? context : AppEnv.application).edit().putBoolean("ad_load_succee", false).apply();
            Logger.log("AdBean", "onAdFailedToLoad: native 失败 " + loadAdError);
            state = "fail";
            Intent intent = new Intent("ad_load_failed");
            // The error is sent as its string form under the extra key, for receivers of the
            // failure broadcast.
            intent.putExtra("ad_load_failed_error_code", loadAdError.toString());
            if (context != null) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            PreferenceManager.getDefaultSharedPreferences(context != null ? context : AppEnv.application).edit().putBoolean("ad_load_succee", true).apply();
            refreshState();
        }
    };

    /**
     * True if either app-open slot holds an unexpired ad in state "suc"; slot 1 uses the inherited
     * isExpired and slot 2 uses its own one-hour rule.
     */
    private boolean canShowAppOpen() {
        boolean shown = (TextUtils.equals(state, "suc") && appOpenAd1 != null && !isExpired(null))
                || (TextUtils.equals(appOpenState2, "suc") && appOpenAd2 != null && !isAppOpen2Expired(null));
        String message = "checkAppOpen: " + shown + " " + this + " " + appOpenAd1 + " " + appOpenAd2;
        return shown;
    }

    /**
     * In debug mode a message text is only built; the static assignment at the end is the effect
     * that matters, and a negative value blocks app-open shows.
     */
    public static void setClickAppItemTime(long clickAppItemTime) {
        if (AppEnv.debugMode) {
            if (clickAppItemTime > 0) {
                String message = "setClickAppItemTime " + SimpleDateFormat.getTimeInstance().format(clickAppItemTime);
            } else {
                String message = "setClickAppItemTime " + clickAppItemTime;
            }
        }
        AdMobBean.clickAppItemTime = clickAppItemTime;
    }

    /**
     * The context argument is unused. The ad counts as expired if its load time is negative or
     * more than 3,600,000 ms (one hour) old: loaded at t and checked at t + 3,600,001 gives
     * expired.
     */
    protected boolean isAppOpen2Expired(Context context) {
        long dateDifference = System.currentTimeMillis() - appOpenAd2LoadTime;
        return appOpenAd2LoadTime < 0 || dateDifference > 3600000;
    }

    /**
     * Called from the process ON_START handler. It shows the first ready app-open slot after the
     * foreground filters below, or schedules a reload in two seconds if neither slot is ready.
     */
    public void showAdIfAvailable() {
        if (!DEBUG) return;
        if (AppEnv.isDisabled) {
            return;
        }
        if (canShowAppOpen()) {
            // The activity class name relative to its package, or "" when no activity has been
            // seen yet.
            final String item = currentActivity != null ? currentActivity.getLocalClassName() : "";
            Logger.log("AdBean", "showAdIfAvailable: " + item + " " + clickAppItemTime);
            long currentTime = System.currentTimeMillis();
            // Enforces a minimum background time from AdConfig minutes times 60,000: with 5
            // minutes, a return 2 minutes after onStop (120,000 < 300,000 ms) shows nothing; test
            // mode skips this check.
            if (!AppEnv.testMode && currentTime - lastStopTime < AdConfig.getIntervalMinutes(AppEnv.application) * 60000.0F) {
                return;
            } else if (interstitialShowing) {
                return;
            } else if (clickAppItemTime < 0) {
                return;
            }
            // Outside test mode, AdConfig decides whether app-open ads are turned on at all.
            boolean showable = AppEnv.testMode || AdConfig.isAdOpen(AppEnv.application);
            // Nothing is shown during a call, on the excluded activities or on the ads SDK's own
            // activity, where a full-screen ad is already up.
            if (showable && !AppEnv.inCall && !TextUtils.equals("com.launcher.theme.store.ThemeDownloadActivity", item)
                    && (item == null || !item.endsWith("AddItemActivity"))
                    && (item == null || !item.endsWith("OpActivity"))
                    && !TextUtils.equals("com.google.android.gms.ads.AdActivity", item)) {
                // Slot 1 is preferred; slot 2 is shown only when slot 1 is not ready, and each
                // slot gets its own show callback.
                if (TextUtils.equals("suc", state) && appOpenAd1 != null && !isExpired(null)) {
                    Logger.log("AdBean", "showAdIfAvailable: 展示开屏广告 1");
                    appOpenAd1.setFullScreenContentCallback(interstitialShowCallback);
                    appOpenAd1.show(currentActivity);
                } else if (TextUtils.equals("suc", appOpenState2) && appOpenAd2 != null && !isAppOpen2Expired(null)) {
                    Logger.log("AdBean", "showAdIfAvailable: 展示开屏广告 2");
                    appOpenAd2.setFullScreenContentCallback(appOpenShowCallback2);
                    appOpenAd2.show(currentActivity);
                }
                // Runs whenever the filters pass, after whichever show call was made.
                AdConfig.markShown(AppEnv.application);
            }
        } else {
            // Nothing is ready, so a request is posted on the app handler two seconds later
            // instead of showing.
            AppEnv.getHandlerHelper(AppEnv.application).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAd(AppEnv.application);
                }
            }, 2000L);
        }
    }

    /**
     * Does nothing when no rewarded interstitial is loaded; otherwise the adapter becomes the
     * listener, so the shared show callback reports show and dismissal to it, and the reward
     * callback calls onRewardEarned.
     */
    public void showRewardInterstitial(Activity activity, final ChatAdapter chatAdapter) {
        if (!DEBUG) return;

        if (rewardInterstitialAd != null) {
            listener = chatAdapter;
            // Clearing the request time lets the reload that follows dismissal pass the interval
            // check.
            lastRequestTime = -1;
            rewardInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull com.google.android.gms.ads.rewarded.RewardItem rewardItem) {
                    if (chatAdapter != null) {
                        chatAdapter.onRewardEarned(AdMobBean.this);
                    }
                }
            });
        }
    }

    @Override
    public boolean isAdAvailable() {
        if (!DEBUG) return false;
        if (delegate != null) {
            return delegate.isAdAvailable();
        }
        super.isAdAvailable();
        if (interstitialAd != null && TextUtils.equals("suc", state)) {
            return true;
        }
        if (rewardInterstitialAd != null && TextUtils.equals("suc", state)) {
            return true;
        }
        if (TextUtils.equals("suc", state) && ListUtils.isNotEmpty(nativeAds)) {
            return true;
        }
        if (rewardedAd != null && TextUtils.equals("suc", state)) {
            return true;
        }
        if (TextUtils.equals("app_open", adType)) {
            return canShowAppOpen();
        }
        return false;
    }

    @Override
    public Object getAd() {
        if (!DEBUG) return null;
        if (delegate != null) {
            return delegate.getAd();
        }
        super.getAd();
        // Only interstitial, native and reward beans hand out an ad here; every other kind gets
        // null.
        if (TextUtils.equals(adType, "interstitial") && interstitialAd != null) {
            return interstitialAd;
        }
        if (TextUtils.equals(adType, "reward") && rewardedAd != null) {
            return rewardedAd;
        }
        if (TextUtils.equals(adType, "native") && ListUtils.isNotEmpty(nativeAds)) {
            return nativeAds.removeFirst();
        }
        return null;
    }

    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
        if (!DEBUG) return;

        if (delegate != null) {
            return;
        }
        Context tempContext = context.getApplicationContext();
        int clickCount = AppEnv.getCount(tempContext, "daily_click_ad");
        int shownCount = AppEnv.getCount(tempContext, "daily_show_ad");
        if (AppEnv.getCount(tempContext, "daily_req_ad_filled") + AppEnv.getCount(tempContext, "daily_req_ad_no_filled") > AppEnv.dailyRequestLimit
                && shownCount > AppEnv.dailyShowLimit && clickCount > AppEnv.dailyClickLimit) {
            return;
        }

        // The config gives seconds; at 30 s, a request 10,000 ms ago blocks, and a lastRequestTime
        // of -1 always passes.
        long tempAdRequestInterval = 1000L * AdConfig.getRequestInterval(tempContext);
        if (System.currentTimeMillis() - lastRequestTime < tempAdRequestInterval) {
            return;
        }

        if (AppEnv.isNetworkAvailable(tempContext)) {
            if (AppEnv.adsEnabled) {
                if (TextUtils.equals(adType, "interstitial")) {
                    // A request goes out only when there is no usable ad: failed, never loaded or
                    // shown, or loaded but expired; "loading" never sends a second request.
                    if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none")
                            || (TextUtils.equals(state, "suc") && isExpired(tempContext))) {
                        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                        String adUnitId = this.adUnitId;
                        if (AppEnv.debugMode) {
                            // In debug mode a fixed unit id replaces the configured one.
                            adUnitId = "ca-app-pub-3940256099942544/1033173712";
                        }
                        String message = "loadAd: load " + adUnitId;
                        com.google.android.gms.ads.interstitial.InterstitialAd.load(tempContext, adUnitId, adRequest,
                                interstitialLoadCallback);
                        // The timestamp and "loading" are set after load() returns; the load
                        // callback later moves state on to "fail" or, through refreshState,
                        // onward.
                        lastRequestTime = System.currentTimeMillis();
                        state = "loading";
                    }
                } else if (TextUtils.equals(adType, "reward_interstitial")) {
                    if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none")
                            || (TextUtils.equals(state, "suc") && isExpired(tempContext))) {
                        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                        String adUnitId = this.adUnitId;
                        if (AppEnv.debugMode) {
                            adUnitId = "ca-app-pub-3940256099942544/5354046379";
                        }
                        com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd.load(tempContext, adUnitId, adRequest,
                                rewardInterstitialLoadCallback);
                    }
                } else if (TextUtils.equals(adType, "native")) {
                    // Native also rebuilds the loader when none exists yet, or when the queue is
                    // empty and the loader's isLoading() returns false.
                    if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none")
                            || (TextUtils.equals(state, "suc") && isExpired(tempContext))
                            || (nativeAdLoader == null)
                            || (nativeAds.size() == 0 && !nativeAdLoader.isLoading())) {
                        String adUnitId = this.adUnitId;
                        String message = "updateAd : native " + this;
                        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(tempContext, adUnitId);
                        builder.forNativeAd(nativeLoadCallback);
                        builder.withAdListener(nativeAdListener);
                        com.google.android.gms.ads.nativead.NativeAdOptions.Builder optionsBuilder = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder();
                        optionsBuilder.setAdChoicesPlacement(1);
                        com.google.android.gms.ads.nativead.NativeAdOptions nativeAdOptions = optionsBuilder.build();
                        builder.withNativeAdOptions(nativeAdOptions);
                        nativeAdLoader = builder.build();
                        // Asks for up to three native ads in one request; each arrives separately
                        // through nativeLoadCallback and is queued.
                        nativeAdLoader.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 3);
                        state = "loading";
                    }
                } else if (TextUtils.equals(adType, "reward")) {
                    // A missing rewarded ad is enough to send a request, whatever the state string
                    // says.
                    if (rewardedAd == null || TextUtils.equals(state, "fail") || TextUtils.equals(state, "none")
                            || (TextUtils.equals(state, "suc") && isExpired(tempContext))) {
                        com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
                        String tempAdUnit = adUnitId;
                        String message = "load rewardedAd " + this;
                        // Here state is set to "loading" before the load call, and the callbacks
                        // set "fail" or "suc" directly.
                        state = "loading";
                        com.google.android.gms.ads.rewarded.RewardedAd.load(tempContext, tempAdUnit, request, new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
                                loadAdError.getMessage();
                                rewardedAd = null;
                                state = "fail";
                                String failMessage = "AdFail reward: " + this;
                            }

                            @Override
                            public void onAdLoaded(@NonNull final com.google.android.gms.ads.rewarded.RewardedAd rewarded) {
                                // The reward load sets "suc" itself and attaches
                                // rewardShowCallback, so show events reach the listener.
                                rewardedAd = rewarded;
                                state = "suc";
                                rewardedAd.setFullScreenContentCallback(rewardShowCallback);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void setAdType(String adType) {
        super.setAdType(adType);
        if (TextUtils.equals(adType, "app_open")) {
            AppEnv.application.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }

    @Override
    public void updateAd(Context context) {
        this.context = context;
        if (!DEBUG) return;

        if (delegate != null) {
            return;
        }
        Context tempContext = context.getApplicationContext();
        int clickCount = AppEnv.getCount(tempContext, "daily_click_ad");
        int shownCount = AppEnv.getCount(tempContext, "daily_show_ad");
        if (AppEnv.getCount(tempContext, "daily_req_ad_filled") + AppEnv.getCount(tempContext, "daily_req_ad_no_filled") > AppEnv.dailyRequestLimit
                && shownCount > AppEnv.dailyShowLimit && clickCount > AppEnv.dailyClickLimit) {
            return;
        }

        if (!AppEnv.isNetworkAvailable(tempContext)) {
            return;
        }
        if (!AppEnv.adsEnabled) {
            return;
        }

        long tempAdRequestInterval = 1000L * AdConfig.getRequestInterval(tempContext);
        // For app_open the early exit needs both slots inside the interval: at 30 s, with slot 1
        // requested 10 s ago and slot 2 40 s ago, the method goes on and only slot 2 is requested
        // below.
        if (TextUtils.equals(adType, "app_open")) {
            if (System.currentTimeMillis() - lastRequestTime < tempAdRequestInterval
                    && System.currentTimeMillis() - lastRequestTime2 < tempAdRequestInterval) {
                String message = "updateAd " + adType + " " + adUnitId + " 请求间隔小于30秒";
                return;
            }
        } else if (System.currentTimeMillis() - lastRequestTime < tempAdRequestInterval) {
            String message = "updateAd " + adType + " " + adUnitId + " 请求间隔小于30秒";
            return;
        }
        Logger.log("AdBean", "updateAd " + toString());
        if (TextUtils.equals(adType, "interstitial")) {
            if (TextUtils.equals(state, "fail")
                    || TextUtils.equals(state, "none")
                    || (TextUtils.equals(state, "suc") && isExpired(tempContext))) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                String tempAdUnit = adUnitId;
                if (AppEnv.debugMode) {
                    tempAdUnit = "ca-app-pub-3940256099942544/1033173712";
                }
                String message = "updateAd: load " + tempAdUnit;
                com.google.android.gms.ads.interstitial.InterstitialAd.load(tempContext, tempAdUnit, adRequest,
                        interstitialLoadCallback);
                lastRequestTime = System.currentTimeMillis();
                state = "loading";
            }
        } else if (TextUtils.equals(adType, "reward_interstitial")) {
            if (TextUtils.equals(state, "fail")
                    || TextUtils.equals(state, "none")
                    || (TextUtils.equals(state, "suc") && isExpired(tempContext))) {
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                String tempAdUnit = adUnitId;
                if (AppEnv.debugMode) {
                    tempAdUnit = "ca-app-pub-3940256099942544/5354046379";
                }
                com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd.load(tempContext, tempAdUnit, adRequest,
                        rewardInterstitialLoadCallback);
                state = "loading";
            }
        } else if (TextUtils.equals(adType, "app_open")) {
            // Each slot checks its own interval again, so a slot still inside its interval is
            // skipped while the other may load.
            if (System.currentTimeMillis() - lastRequestTime > tempAdRequestInterval) {
                if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none")
                        || (TextUtils.equals(state, "suc") && isExpired(tempContext))) {
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    String tempAdUnit = adUnitId;
                    if (AppEnv.debugMode) {
                        tempAdUnit = "ca-app-pub-3940256099942544/3419835294";
                    }
                    // If load throws, the slot goes back to "none" and the error goes to
                    // analytics; lastRequestTime is not updated, so a later call can try again.
                    try {
                        String message = "updateAd: AppOpenAd1.load " + tempAdUnit;
                        com.google.android.gms.ads.appopen.AppOpenAd.load(tempContext, tempAdUnit, adRequest,
                                1, appOpenLoadCallback1);
                        state = "loading";
                        lastRequestTime = System.currentTimeMillis();
                    } catch (Exception e) {
                        String message = "updateAd: AppOpenAd1.load exception " + e;
                        state = "none";
                        MobclickAgent.reportError(tempContext, e);
                    }
                }
            } else {
                String message = "updateAd " + adType + " " + adUnitId + " 请求间隔小于30秒";
            }
            // The second slot is used only when appOpenUnitId2 is neither empty nor "0"; otherwise
            // the method ends after slot 1.
            if (TextUtils.isEmpty(appOpenUnitId2) || TextUtils.equals("0", appOpenUnitId2)) {
                return;
            }
            if (System.currentTimeMillis() - lastRequestTime2 > tempAdRequestInterval) {
                if (TextUtils.equals(appOpenState2, "fail") || TextUtils.equals(appOpenState2, "none")
                        || (TextUtils.equals(appOpenState2, "suc") && isAppOpen2Expired(tempContext))) {
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    // Slot 2 requests from its own unit id and reports through
                    // appOpenLoadCallback2, which keeps its state apart from slot 1.
                    String tempAdUnit = appOpenUnitId2;
                    if (AppEnv.debugMode) {
                        tempAdUnit = "ca-app-pub-3940256099942544/3419835294";
                    }
                    try {
                        com.google.android.gms.ads.appopen.AppOpenAd.load(tempContext, tempAdUnit, adRequest,
                                1, appOpenLoadCallback2);
                        appOpenState2 = "loading";
                        lastRequestTime2 = System.currentTimeMillis();
                    } catch (Exception e) {
                        String message = "updateAd: AppOpenAd2.load exception " + e;
                        appOpenState2 = "none";
                        MobclickAgent.reportError(tempContext, e);
                    }
                }
            } else {
                String message = "updateAd " + adType + " " + adUnitId + " 请求间隔小于30秒";
            }
        } else if (TextUtils.equals(adType, "native")) {
            // Native requests are rebuilt on the same conditions as in loadAd, including an empty
            // queue with an idle loader.
            if (TextUtils.equals(state, "fail") || TextUtils.equals(state, "none")
                    || (TextUtils.equals(state, "suc") && isExpired(tempContext))
                    || (nativeAdLoader == null)
                    || (nativeAds.size() == 0 && !nativeAdLoader.isLoading())) {
                String tempAdUnit = adUnitId;
                String message = "updateAd : native " + this;
                com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(tempContext, tempAdUnit);
                builder.forNativeAd(nativeLoadCallback);
                builder.withAdListener(nativeAdListener);
                com.google.android.gms.ads.nativead.NativeAdOptions.Builder optionsBuilder = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder();
                optionsBuilder.setAdChoicesPlacement(1);
                com.google.android.gms.ads.nativead.NativeAdOptions nativeAdOptions = optionsBuilder.build();
                builder.withNativeAdOptions(nativeAdOptions);
                nativeAdLoader = builder.build();
                nativeAdLoader.loadAds(new com.google.android.gms.ads.AdRequest.Builder().build(), 3);
                state = "loading";
            }
        } else if (TextUtils.equals(adType, "reward")) {
            // A missing rewarded ad forces a request, even while state is "loading".
            boolean needLoad = rewardedAd == null || TextUtils.equals(state, "fail")
                    || TextUtils.equals(state, "none")
                    || (TextUtils.equals(state, "suc") && isExpired(tempContext));
            if (needLoad) {
                com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
                String tempAdUnit = adUnitId;
                String message = "load update rewardedAd " + this;
                state = "loading";
                com.google.android.gms.ads.rewarded.RewardedAd.load(tempContext, tempAdUnit, request, new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError loadAdError) {
                        loadAdError.getMessage();
                        rewardedAd = null;
                        state = "fail";
                        String failMessage = "AdFail reward: " + this;
                    }

                    @Override
                    public void onAdLoaded(@NonNull final com.google.android.gms.ads.rewarded.RewardedAd rewarded) {
                        rewardedAd = rewarded;
                        state = "suc";
                        rewardedAd.setFullScreenContentCallback(rewardShowCallback);
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Both start and resume record the activity, so the process-level show in onStart sees the
        // activity that is coming to the front.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String message = "onActivityStarted: " + activity;
        currentActivity = activity;
    }

    /**
     * Set by process ON_STOP; -1 until the first stop, so the background-time check in
     * showAdIfAvailable passes on the first foreground start.
     */
    long lastStopTime = -1;

    /**
     * Process-wide ON_START from ProcessLifecycleOwner, sent when the app as a whole comes to the
     * foreground, not once per activity.
     */
    @android.arch.lifecycle.OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_START)
    public void onStart() {
        if (!AppEnv.isAppForeground()) {
            return;
        }
        // show the ad
        if (currentActivity != null) {
            String message = "onStart: " + currentActivity.getIntent();
        }
        // With the needsDelay flag on a realme device, the show is posted to the decor view with
        // zero delay, so it runs after the work already queued on the main thread; if posting
        // throws, the trace is printed and nothing is shown.
        if (DebugFlags.needsDelay && currentActivity != null && "realme".equalsIgnoreCase(Build.BRAND)) {
            try {
                currentActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdIfAvailable();
                    }
                }, 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Process-wide ON_STOP: records when the app went to the background for the interval check in
     * showAdIfAvailable.
     */
    @android.arch.lifecycle.OnLifecycleEvent(android.arch.lifecycle.Lifecycle.Event.ON_STOP)
    public void onStop() {
        lastStopTime = System.currentTimeMillis();
        if (DebugFlags.needsDelay) {
            try {
                WindowManager wm = (WindowManager) AppEnv.application.getSystemService(Context.WINDOW_SERVICE);
                int state = wm.getDefaultDisplay().getState();
                String message = "onStop: " + state;
                // When the display is off, clickAppItemTime goes to -1, which blocks the next
                // app-open show, and AppEnv is told that the screen is off.
                if (state == Display.STATE_OFF) {
                    setClickAppItemTime(-1);
                    AppEnv.setScreenOff(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used only by rewarded ads: it forwards show and dismissal to the listener, and a failed show
     * is not passed on.
     */
    private final com.google.android.gms.ads.FullScreenContentCallback rewardShowCallback = new com.google.android.gms.ads.FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            if (listener != null) {
                listener.onAdDismissed(AdMobBean.this);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            if (listener != null) {
                listener.onAdShowed(AdMobBean.this);
            }
        }

    };
}
