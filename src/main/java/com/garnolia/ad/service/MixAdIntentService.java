/*
 * Keeps a cached ad configuration in the "mix_ad_pref" preferences and refreshes it at most every
 * 12 hours. requestAdIfNeeded checks the stored timestamp and starts this service. onHandleIntent
 * checks the timestamp again, fetches requestUrl through HttpHelper and passes the body to
 * parseResponse, which writes the app id, the raw "ad_mix" JSON and the click-area flag in one
 * commit. The static getters read those keys back with defaults for a first run, and
 * MixNativeAdView uses the click-area flag.
 */
package com.garnolia.ad.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.ads.sdk.net.HttpHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MixAdIntentService extends IntentService {
    public static String requestUrl = "";

    public MixAdIntentService() {
        this("MixAdService");
    }

    public MixAdIntentService(String name) {
        super(name);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    protected void onHandleIntent(Intent intent) {
        // The system property "mix_ad.request_url" gives the address to fetch; without it the
        // fetch goes to this machine (port 8000) with the path of the given URL.
        if (!TextUtils.isEmpty(requestUrl)) {
            // The rewrite only happens when requestUrl is already non-empty, so an empty
            // requestUrl falls through to the return below and nothing is fetched.
            requestUrl = System.getProperty("mix_ad.request_url", "http://127.0.0.1:8000" + Uri.parse(requestUrl).getPath());
        }
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }

        SharedPreferences prefs = getSharedPreferences("mix_ad_pref", MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // The default of -1 makes the elapsed time on a first run roughly the current epoch
        // millis, so the throttle check below always passes before any successful fetch.
        long lastreq = prefs.getLong("last_req_times", -1);

        // Request at most once every 12 hours
        if (now - lastreq < 43200000L) {
            return;
        }

        try {
            parseResponse(HttpHelper.request(requestUrl, new Bundle()));
            // The timestamp is written only after parseResponse returns, so an IOException, a JSON
            // error or any other exception leaves the old value and the next intent retries at
            // once.
            prefs.edit().putLong("last_req_times", now).commit();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAdMix(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mix_ad_pref", MODE_PRIVATE);
        return prefs.getString("ad_mix", "");
    }

    private void parseResponse(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        // Every '~' and '/' in the whole body becomes '_' before parsing, and only the app id is
        // mapped back, '_' to '~'. So "a~b" comes back as "a~b", but an id holding "a_b" or "a/b"
        // is stored as "a~b".
        response = response.replace("~","_").replace("/","_");
        // "ad_mix" holds nested JSON as a string. When it is absent, mix is "" and the JSONObject
        // constructor on the next line throws, so nothing is stored.
        String mix = new JSONObject(response).optString("ad_mix", "");
        JSONObject awesome = new JSONObject(mix);
        String gAppId = awesome.optString("ad_g_appid",
                "").replace("_", "~");

        // A missing flag defaults to 1, the value isClickAreaOnlyButtonEnabled treats as enabled.
        int hadOnlyButtonF = awesome.optInt("ad_native_click_area_only_button_f", 1);

        SharedPreferences prefs = getSharedPreferences("mix_ad_pref", MODE_PRIVATE);
        Log.i("MixAdService", "parseResponse1: ad_g_appid");
        Log.i("MixAdService", "parseResponse2: ad_mix");
        Log.i("MixAdService", "parseResponse3: ad_native_click_area_only_button_f");

        // One editor and a synchronous commit write all three keys together before the handler
        // records the request time.
        prefs.edit().putString("ad_g_appid", gAppId)
                .putString("ad_mix", mix)
                .putInt("ad_native_click_area_only_button_f", hadOnlyButtonF)
                .commit();
    }

    /**
     * Any positive stored value counts as enabled, and so does a never-fetched state, because the
     * default is 1. Only 0 or a negative value turns it off.
     */
    public static boolean isClickAreaOnlyButtonEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mix_ad_pref", MODE_PRIVATE);
        final int clickAreaOnlyButtonF = prefs.getInt("ad_native_click_area_only_button_f", 1);
        return clickAreaOnlyButtonF > 0;
    }

    /**
     * Runs the same 12-hour check as onHandleIntent so that no service starts when the cache is
     * fresh. setPackage keeps the intent inside this app, and any exception from startService is
     * swallowed so callers never see a failure.
     */
    public static void requestAdIfNeeded(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mix_ad_pref", MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long lastreq = prefs.getLong("last_req_times", -1);

        if (now - lastreq < 43200000L) {
            return;
        }

        Intent service = new Intent(context, MixAdIntentService.class);
        service.setPackage(context.getPackageName());

        try {
            context.startService(service);
        } catch (Exception e) {
        }
    }
}
