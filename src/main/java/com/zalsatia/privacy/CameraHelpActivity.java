/*
 * Shows a bundled HTML page in a WebView. The "switch_webview_select" extra chooses the privacy or
 * terms page and sets the matching title. HelpWebViewClient calls showLoading and hideLoading as
 * pages start, finish or fail, so the spinner follows page loads. onDestroy destroys the WebView
 * and clears the field.
 */
package com.zalsatia.privacy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

public class CameraHelpActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    WebView webView = null;

    /**
     * Created when the fields are initialised, holding this activity so its callbacks can drive
     * the loading dialog.
     */
    private WebViewClient webViewClient = new HelpWebViewClient(this);

    /**
     * 根据类型，获取url，并设置标题
     */
    private String getPageUrl(int selectType) {
        // Any code other than 205 or 206 leaves the url null and the title unchanged. That
        // includes 201, the default when the extra is absent.
        String pageUrl = null;

        if (selectType == 205) {// 隐私
            pageUrl  = "file:///android_asset/privacy.html";
            setTitle(R.string.privacy_policy_text);
        } else if (selectType == 206) {// 条款
            pageUrl  = "file:///android_asset/terms.html";
            setTitle(R.string.teams_service_text);
        }
        return pageUrl;
    }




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
        // This must run after setContentView, because the WebView is found by id in that layout.
        webView = (WebView)findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);
    }

    final void showLoading() {
        // The dialog is built once and reused on later page loads.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("loading…");
            progressDialog.setCancelable(true);
        }
        try {
            // Any exception from show is printed and ignored, so the page load continues without
            // the spinner.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view);
        initWebView();

        Intent intent = getIntent();
        int selectType = intent.getIntExtra("switch_webview_select", 201);
        String url =  getPageUrl(selectType);

        webView.loadUrl(url);

        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
