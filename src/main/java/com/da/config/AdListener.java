package com.da.config;

/**
 * Ad events of the native loader in AdMobBean; every event does nothing unless overridden.
 */
public abstract class AdListener extends com.google.android.gms.ads.AdListener {
}
