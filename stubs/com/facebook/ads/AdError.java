/*
 * Stand-in for Facebook Audience Network 5.x (com.facebook.ads; library not served). Ads never fill.
 */
package com.facebook.ads;

public class AdError {

    /** What every load of the stand-in reports. */
    public static final AdError NO_FILL = new AdError("No Fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
