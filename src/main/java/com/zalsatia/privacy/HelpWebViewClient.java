/*
 * Ties CameraHelpActivity's loading spinner to WebView page events. A page start shows the spinner
 * only in the default cache mode, and a page finish or an error hides it.
 */
package com.zalsatia.privacy;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {

    final CameraHelpActivity activity;

    HelpWebViewClient(CameraHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // After the error path switches to cache mode, the retried load starts without showing the
        // spinner.
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            activity.showLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // retry once from the cache when the default load fails
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            // The mode is changed before reloading, so a second error finds it no longer default
            // and does not reload again.
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            view.loadUrl(failingUrl);
        }
        activity.hideLoading();
    }
}
