/*
 * Close-button handler used by FacebookAd.renderMixNativeAd. A click hides the bound card,
 * detaches it from its ad parent if there is one, then passes the click to the caller's optional
 * listener.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import com.garnolia.ad.view.MixNativeAdView;

final class NativeCloseClickListener implements View.OnClickListener {
    final MixNativeAdView adView;
    final View.OnClickListener clickListener;

    NativeCloseClickListener(MixNativeAdView ad, View.OnClickListener listener) {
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
