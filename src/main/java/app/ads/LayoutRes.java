/*
 * Re-exports the app's generated layout id for the native ad view.
 */
package app.ads;

import com.camera.sketch.camera.pencil.R;

/**
 * Layout ids of the ad views.
 */
public final class LayoutRes {
    public static final int mix_fb_native_ad = R.layout.mix_fb_native_ad;
}
