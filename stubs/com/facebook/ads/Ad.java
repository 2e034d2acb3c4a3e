/*
 * Stand-in for Facebook Audience Network 5.x (com.facebook.ads; library not served). Ads never fill.
 */
package com.facebook.ads;

/**
 * Any Audience Network ad object; passed back to the listener callbacks.
 */
public interface Ad {
}
