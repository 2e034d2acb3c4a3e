/*
 * Base record for one ad slot. It holds the source, place, placement id and ad type, plus a status
 * string that moves between "none", "loading", "suc" and "fail", and the load time used to judge
 * expiry. The base isAvailable, refresh and getAd only log and report nothing ready; FacebookAd
 * overrides them and calls them just for the log line. Builder checks the four strings and picks
 * the concrete subclass by source.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import app.ads.util.Logger;

public class AdBean {
    String source = "fb";
    String place = "Boost";
    String placementId;
    protected String adType = "interstitial";
    protected String status = "none";
    long lastShownTime = -1;

    /**
     * Epoch milliseconds of the last successful load; -1 means never loaded, which isExpired
     * treats as expired.
     */
    private long loadedTime = -1;

    /**
     * the delegate ad is the actual object to use.
     * if delegate is set, other actions of this ad will be ignored.
     */
    protected AdBean delegate;

    public boolean isAvailable() {
        Logger.log("AdBean", "checkAd " + this.toString());
        return false;
    }

    public void refresh(Context context) {
        Logger.log("AdBean", "updateAd " + this.toString());
    }

    public Object getAd() {
        Logger.log("AdBean", "getAd " + this.toString());
        return null;
    }

    public void onAdLoadSuccess() {
        status = "suc";
        Logger.log("AdBean", "onAdLoadSuc " + this.toString());
        // Stamped on every success, so isExpired measures age from the latest load rather than the
        // first.
        loadedTime = System.currentTimeMillis();

        if (TextUtils.equals(place, "setting") || TextUtils.equals(place, "edit_mode")) {
            long now = System.currentTimeMillis();

            if (lastShownTime > 0) {
                long second = (now - lastShownTime) / 1000;
            }
        }
    }

    @Override
    public String toString() {
        return " place:" + place + " source:" + source + " Type:" + adType;
    }

    /**
     * A load ages out after 30 minutes (30 * 60 * 1000 = 1,800,000 ms): loaded at time t, the bean
     * is fresh at t + 29 min and expired just past t + 30 min. The context argument is not read.
     */
    protected boolean isExpired(Context context) {
        if (loadedTime < 0) {
            return true;
        }
        if (System.currentTimeMillis() - loadedTime > 30 * 60 * 1000) {
            return true;
        }
        return false;
    }

    public void setDelegate(AdBean delegate) {
        this.delegate = delegate;
    }

    protected static class Builder {
        String placementId, place, source, adType;

        public Builder placementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder place(String place) {
            this.place = place;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder adType(String adType) {
            this.adType = adType;
            return this;
        }

        /**
         * Returns null when any field is empty or the placement id is "0", so callers must
         * null-check. A source of "admob" yields AdBean2; every other source, unknown ones
         * included, yields FacebookAd.
         */
        AdBean build() {
            if (TextUtils.isEmpty(source) || TextUtils.isEmpty(placementId)
                    || TextUtils.isEmpty(place)
                    || TextUtils.isEmpty(adType)
            ) {
                return null;
            }
            if (TextUtils.equals(placementId,"0")){
                return null;
            }
            AdBean ad;
            if (TextUtils.equals(source, "admob")) {
                ad = new AdBean2();
            } else {
                ad = new FacebookAd();
            }
            ad.placementId = placementId;
            ad.source = source;
            ad.place = place;
            ad.adType = adType;

            return ad;
        }
    }
}
