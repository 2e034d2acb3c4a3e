/*
 * WebViewClient for CameraPrivacyDetailActivity that drives its loading indicator and falls back
 * to the cache on load errors. Page starts show loading only while the cache mode is -1,
 * LOAD_DEFAULT. Page finishes and errors both hide it.
 */
package com.zalsatia.privacy;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyDetailWebViewClient extends WebViewClient {
    final CameraPrivacyDetailActivity activity;

    PrivacyDetailWebViewClient(CameraPrivacyDetailActivity cameraPrivacyDetailActivity){
        this.activity = cameraPrivacyDetailActivity;
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // On a failed default load, retry the page from the cache
        if (webView.getSettings().getCacheMode() == -1) {
            // Mode 1 is LOAD_CACHE_ELSE_NETWORK; after this change the check above fails, so a
            // second error does not reload again.
            webView.getSettings().setCacheMode(1);
            webView.loadUrl(failingUrl);
        }
        this.activity.hideLoading();
    }

    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // After an error has switched the cache mode, the cached reload starts without showing the
        // loading indicator.
        if (webView.getSettings().getCacheMode() == -1) {
            this.activity.showLoading();
        }
    }

    public void onPageFinished(WebView webView, String str) {
        this.activity.hideLoading();
    }
}
