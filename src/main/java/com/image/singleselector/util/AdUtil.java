/*
 * Shows an interstitial ad at most once every ten seconds, and only while the default preferences
 * do not hold a true is_pay flag. showInterstitialAd tries three ad tags in a fixed order and
 * shows the first one that has an ad ready. When it shows one, it stores the current time in
 * is_ad_ten_seconds and logs an analytics event. If no tag is ready, it asks preloadAd to load all
 * three and logs a failure event. preloadAd applies the same is_pay check before loading.
 */
package com.image.singleselector.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import app.ads.AdManager;

public final class AdUtil {

    public static void showInterstitialAd(Context context, String from) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isPay =  defaultSharedPreferences.getBoolean("is_pay",
                false);
        if(isPay){
            return;
        }

        //10秒内最多显示一次广告
        long adTenSeconds = PreferenceManager.getDefaultSharedPreferences(context).getLong("is_ad_ten_seconds",-1L);
        // Example: last shown at 100000 ms and now 105000 ms gives 5000 < 10000, so nothing is
        // shown. The default of -1 lets the first call through.
        boolean isAdTime = System.currentTimeMillis() - adTenSeconds >= 10 * 1000L;
        Log.d("AdUtil", "showInterstitialAd: "+isAdTime+",,,"+System.currentTimeMillis()+",,,"+adTenSeconds);
        if(!isAdTime){
            return;
        }

        // The timestamp is written only when an ad is actually shown, so a call that finds no ad
        // does not start the ten-second wait.
        if (AdManager.getInstance(context).hasAd("chaye")) {

            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("is_ad_ten_seconds",System.currentTimeMillis()).apply();

            MobclickAgent.onEvent(context, "main_ad_show", from);
            AdManager.getInstance(context).showAd(context, "chaye", null, null,
                    new NoopClickListener());
        } else if (AdManager.getInstance(context).hasAd("chaye2")) {

            MobclickAgent.onEvent(context, "main_ad_show", from);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("is_ad_ten_seconds",System.currentTimeMillis()).apply();

            AdManager.getInstance(context).showAd(context, "chaye2", null, null,
                    new NoopClickListener2());

        } else if (AdManager.getInstance(context).hasAd("chaye3")) {

            MobclickAgent.onEvent(context, "main_ad_show", from);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("is_ad_ten_seconds",System.currentTimeMillis()).apply();
            AdManager.getInstance(context).showAd(context, "chaye3", null, null,
                    new NoopClickListener3());

        } else {
            // Nothing is shown on this call; a later call can show an ad once one of these loads
            // has finished.
            AdUtil.preloadAd(context, "chaye");
            AdUtil.preloadAd(context, "chaye2");
            AdUtil.preloadAd(context, "chaye3");

            MobclickAgent.onEvent(context, "main_ad_fail", from);
        }
    }


    public static void preloadAd(Context context, String tag) {

        boolean isPay =  PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay",
                false);
        if(isPay){
            return;
        }

        // Loading uses the application context, so a load in progress is not tied to the calling
        // screen.
        AdManager.getInstance(context).loadAds(context.getApplicationContext(), tag);
    }
}
