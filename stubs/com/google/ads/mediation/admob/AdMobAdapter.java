/*
 * Stand-in for the Google Mobile Ads AdMob mediation adapter (library not served). Only its class
 * is used, as the key of a request's network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
