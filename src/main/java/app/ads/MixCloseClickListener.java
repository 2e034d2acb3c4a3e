/*
 * Close-button handler used by FacebookAd.renderFbNativeAd. A click hides the whole card, removes
 * it from its ad parent, then passes the click on to the caller's listener if there is one.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.garnolia.ad.view.MixNativeAdView;

final class MixCloseClickListener implements View.OnClickListener {
    final MixNativeAdView adView;
    final View.OnClickListener clickListener;

    MixCloseClickListener(MixNativeAdView ad, View.OnClickListener listener) {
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
