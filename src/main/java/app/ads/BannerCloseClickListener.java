/*
 * Close-button handler for a native banner card built by FacebookAd.renderNativeBannerAd. A click
 * hides the card, detaches it from its ad parent, then forwards the click to the caller's listener
 * if one was given.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.garnolia.ad.view.MixNativeAdView;

final class BannerCloseClickListener implements View.OnClickListener {
    final MixNativeAdView adView;
    final View.OnClickListener clickListener;

    BannerCloseClickListener(MixNativeAdView ad, View.OnClickListener listener) {
        adView = ad;
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        adView.setVisibility(View.GONE);
        ViewGroup adParent = adView.getAdParent();
        if (adParent != null) {
            adParent.removeView(adView);
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
