/*
 * Base class for one ad slot. It holds the slot's ids, its state string, its listener and its
 * request and load times. A subclass loads the ad and calls refreshState on success. That call
 * sets "suc", starts the one-hour expiry that isExpired checks, and adds one to the shared daily
 * "filled" count in AppEnv.
 */
package com.da.config;

import android.content.Context;

import app.ads.util.Logger;

/**
 * Base of one ad slot. state moves between "none", "loading", "suc" and "fail"; a loaded ad counts
 * as expired one hour after refreshState stamped it.
 */
public abstract class AdItem {
    protected String adType;
    protected String adUnitId;
    protected String appOpenUnitId2;
    protected String state = "none";

    /**
     * When set, this slot answers through the delegate and loads nothing itself.
     */
    protected AdItem delegate;
    protected ChatAdapter listener;

    /**
     * Time of the last request of the slot (and of the second app-open slot); -1 means none yet.
     */
    protected long lastRequestTime = -1;
    protected long lastRequestTime2 = -1;

    /**
     * Stays -1 until the first successful load, and isExpired treats -1 as expired.
     */
    private long loadedTime = -1;

    /**
     * The base slot only logs and reports no ad. A slot that really loads ads answers by
     * overriding this.
     */
    public boolean isAdAvailable() {
        Logger.log("AdBean", "checkAd " + this.toString());
        return false;
    }

    /**
     * Same as isAdAvailable: the base slot logs and hands out nothing.
     */
    public Object getAd() {
        Logger.log("AdBean", "getAd " + this.toString());
        return null;
    }

    public void loadAd(Context context) {
        Logger.log("AdBean", "loadAd " + this.toString());
    }

    /**
     * Each slot type decides here how to refresh its ad.
     */
    public abstract void updateAd(Context context);

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Marks a successful load: state "suc", the expiry clock started, and one more filled
     * request counted for the daily cap.
     */
    protected void refreshState() {
        state = "suc";
        loadedTime = System.currentTimeMillis();
        Logger.log("AdBean", "onAdLoadSuc " + this.toString());
        // AppEnv.application must be set before any load succeeds, because incrementCount reads
        // preferences through it.
        AppEnv.incrementCount(AppEnv.application, "daily_req_ad_filled");
    }

    /**
     * The window is 3,600,000 ms, one hour after the last successful load. The context is not
     * read, so callers may pass null.
     */
    protected boolean isExpired(Context context) {
        // The test is strictly greater than. An ad loaded at time t is still fresh at t +
        // 3,600,000 ms and expired at t + 3,600,001 ms.
        return loadedTime < 0 || System.currentTimeMillis() - loadedTime > 3600000;
    }

    @Override
    public String toString() {
        return " type:" + adType + " unit:" + adUnitId + " state:" + state;
    }
}
