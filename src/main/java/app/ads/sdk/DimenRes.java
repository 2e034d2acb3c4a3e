/*
 * Re-exports the app's generated dimension id for the ad summary padding.
 */
package app.ads.sdk;

import com.camera.sketch.camera.pencil.R;

/**
 * Dimension ids of the ad views.
 */
public final class DimenRes {
    public static final int ad_summary_padding = R.dimen.ad_summary_padding;
}
