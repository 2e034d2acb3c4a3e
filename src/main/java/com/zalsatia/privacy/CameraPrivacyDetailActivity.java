/*
 * Displays the bundled privacy.html page in a WebView. It is opened from the About screen's
 * privacy policy entry. showLoading and hideLoading are package-visible for the
 * PrivacyDetailWebViewClient created with this activity. Back finishes the activity with the
 * activity_out animation. onDestroy destroys the WebView and clears the field.
 */
package com.zalsatia.privacy;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

public class CameraPrivacyDetailActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    WebView webView = null;

    /**
     * Created when the fields are initialised, with a reference to this activity.
     */
    private WebViewClient webViewClient = new PrivacyDetailWebViewClient(this);

    final void hideLoading() {
        // Does nothing if the dialog was never created or is not showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化webView的属性
     */
    private void initWebView() {
        // This must follow setContentView, because the WebView is found by id in
        // activity_privacy_detail.
        webView = (WebView)findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);
    }

    final void showLoading() {
        // The dialog is built once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("loading…");
            progressDialog.setCancelable(true);
        }
        try {
            // Any exception from show is printed and ignored, so the page load continues.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_detail);
        initWebView();

        // The same asset is always loaded, and no intent extra is read.
        webView.loadUrl("file:///android_asset/privacy.html");

        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset mean destroy runs at most once for this instance.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and plays activity_out as the exit animation. Other keys get
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
