/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, the 19.x and 20.x APIs the app calls;
 * library not served). Every load fails with no fill, reported on the main looper.
 */
package com.google.android.gms.ads.nativead;

/**
 * Options of a 20.x native ad request; nothing reads them in the stand-in.
 */
public class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static class Builder {

        /**
         * The placement is dropped; the library stores it in the options.
         */
        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
