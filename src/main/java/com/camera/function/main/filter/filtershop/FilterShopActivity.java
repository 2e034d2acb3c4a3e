/*
 * Lists downloadable filter groups from bundled JSON data and downloads them on request. onCreate
 * builds the list and registers one receiver for connectivity and for two custom actions; item
 * actions go to an OnFilterActionListener set on the adapter. downloadFilterGroup hands the group
 * to ResourceDownloader with a DownloadCallback, whose success posts work to the UI thread.
 * showDownloadFinished shows a toast, updates the adapter and records the group in default shared
 * preferences. onDestroy unregisters the receiver and resets the static showing flag.
 */
package com.camera.function.main.filter.filtershop;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.camera.function.main.util.LogUtils;
import com.camera.function.main.util.NetworkStatus;
import com.camera.function.main.util.ResourceDownloader;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.image.singleselector.utils.PackageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class FilterShopActivity extends Activity implements View.OnClickListener {


    /**
     * Process-wide static flag, not per instance; it is cleared on destroy and on back press.
     */
    public static boolean isShowing = false;

    private ImageView backButton;
    private RecyclerView filterGroupList;

    private LinearLayoutManager layoutManager;

    /**
     * Stays null until initRecyclerView runs. Every use in this class checks it for null first.
     */
    FilterGroupAdapter adapter;

    /**
     * This one receiver instance is registered in initView for connectivity changes and again in
     * onCreate for the two custom actions.
     */
    private BroadcastReceiver receiver = new ConnectivityReceiver(this);

    private FilterGroupAdapter.OnFilterActionListener itemListener = new FilterActionListener(this);


    /**
     * Toast reused by showDownloadFinished, so repeated completions replace its text instead of
     * stacking toasts.
     */
    Toast toast;

    /**
     * When false, DownloadCallback skips recording start and end times.
     */
    boolean timingEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter_shop);


        // initView registers the connectivity filter before the custom-action registration below.
        initView();


        IntentFilter filter = new IntentFilter();
        filter.addAction("show_filter_rewarded_video_ad");
        filter.addAction("finish_filtershop_activity");
        registerReceiver(receiver, filter);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(receiver);

        FilterShopActivity.isShowing = false;


        // Resets the "main_filter_more" preference to false each time the activity is destroyed.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("main_filter_more", false).apply();

    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FilterShopActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FilterShopActivity");
        MobclickAgent.onResume(this);


        // Rebinds all rows on return, so state changed while paused is shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Runs the package setup on every resume for packages that isCameraX rejects.
        if (!PackageUtils.isCameraX(getPackageName())) {
            PackageUtils.setupForPackage(getPackageName());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FilterShopActivity.isShowing = false;
        finish();
        // Must follow finish to apply the activity_out exit animation with no enter animation.
        overridePendingTransition(0, R.anim.activity_out);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {

            onBackPressed();

        }
    }


    private void registerNetworkReceiver() {

        //  注册广播用于监听网络状态

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(receiver, filter);
    }


    /**
     * Item animations are disabled before the focus check, so they stop even when no dialog
     * appears.
     */
    final void showNetworkUnavailableDialog() {

        if (adapter != null) {
            adapter.disableAnimations();
        }

        // The dialog is shown only while the window has focus; a failure in show is printed and
        // ignored.
        if (hasWindowFocus()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setMessage(R.string.network_unavailable);
            // Not cancelable, so only the Settings or Cancel button closes it.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.setting, new WifiSettingsClickListener2(this));
            builder.setNegativeButton(R.string.cancel, new CancelDialogListener2(this));

            Dialog dialog = builder.create();

            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses the same focus guard, non-cancelable setup and exception handling as the network
     * dialog, with the clean and cancel buttons.
     */
    final void showNotEnoughStorageDialog() {

        if (hasWindowFocus()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setMessage(R.string.have_not_enough_storage);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.clean, new StorageSettingsClickListener2(this));
            builder.setNegativeButton(R.string.cancel, new DismissDialogListener2(this));

            Dialog dialog = builder.create();

            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Registers for connectivity before building the list. The back button routes to onBackPressed
     * through onClick.
     */
    private void initView() {

        // 注册网络变化广播接收器
        registerNetworkReceiver();

        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);


        // 1. 解析FilterShopData.json, 创建FilterShopModel对象
        FilterShopDataLoader loader =  new FilterShopDataLoader();
        // Reads FilterShopData.json from assets. A read error leaves the parsed data null, but a
        // model object is still constructed from it.
        FilterShopModel filterShopModel = loader.loadFilterShopModel(getApplicationContext());

        LogUtils.log("FilterShopActivity", "filterShopModel = null? " + (filterShopModel == null));

        // 2. 根据创建的FilterShopModel对象创建 RecyclerView适配器, 绑定RecyclerView
        if (filterShopModel != null) {

            LogUtils.log("FilterShopActivity", "filterShopModel: " + filterShopModel.toString());
            initRecyclerView(filterShopModel);

        } else {
            try {
                ToastHelper.makeText(this, "parse data error!", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Vertical, non-reversed list. The action listener is attached when the adapter is created,
     * and the scroll listener is added only for packages that isCameraX rejects.
     */
    private void initRecyclerView(FilterShopModel filterShop) {

        filterGroupList = (RecyclerView) findViewById(R.id.filter_group_lists);
        adapter = new FilterGroupAdapter(this, filterShop);
        adapter.setOnFilterActionListener(itemListener);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        filterGroupList.setLayoutManager(layoutManager);
        filterGroupList.setAdapter(adapter);

        if (!PackageUtils.isCameraX(getPackageName())) {
            filterGroupList.addOnScrollListener(new FilterListScrollListener(this));
        }

    }

    /**
     * On a mobile-only connection it asks before using data, and the Yes listener receives the
     * info to continue. Otherwise it marks the group requested and downloads at once.
     */
    void checkNetworkAndDownload(RecyclingTransitionView view, FilterGroupInfo info) {

        boolean isOnlyMobileNetwork = NetworkStatus.isMobileOnly(getApplicationContext());

        LogUtils.log("FilterShopActivity", "isOnlyMobileNetwork: " + isOnlyMobileNetwork);

        if (isOnlyMobileNetwork) {

            // Without window focus, no dialog appears and nothing is downloaded on mobile data.
            if (hasWindowFocus()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setMessage(R.string.download_by_data);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.yes, new ResumeDownloadListener(this, info));
                builder.setNegativeButton(R.string.no, new CloseDialogListener2(this));

                Dialog dialog = builder.create();

                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {

            info.downloadRequested = true;

            downloadFilterGroup(info);

        }
    }

    /**
     * Files go to <filesDir>/filter/<localDirectory>, which is created first if missing. Each call
     * builds a fresh DownloadCallback. The display name passed along is "class - subclass", e.g.
     * "Food - Sweet".
     */
    void downloadFilterGroup(FilterGroupInfo info) {

        String filterClass = info.filterClass;
        String subclassName = info.subclassName;
        String localDirectory = info.localDirectory;
        String url = info.url;
        // The list only confirms the group is recognized; the download itself uses info.url. An
        // unknown directory makes the check below throw.
        ArrayList<String> filterUrl = FilterShop.getFilterPaths(info);

        if (filterUrl == null || filterUrl.size() == 0) {
            throw new RuntimeException("filterGroupUrl = null || filterGroupUrl.size() == 0  !!!");
        }

        String saveDir = FilterShop.getFilterGroupDirectory(getFilesDir().getAbsolutePath(), localDirectory);

        LogUtils.log("FilterShopActivity", "saveDir: " + saveDir);

        File filterGroupDir = new File(saveDir); // 在内部存储中创建滤镜组目录
        if (!filterGroupDir.exists()) {
            filterGroupDir.mkdirs();
        }

        DownloadCallback callback = new DownloadCallback();

        ResourceDownloader.getInstance(getApplicationContext())
                .downloadResource(url, saveDir, callback, filterClass + " - " + subclassName, localDirectory);


    }


    /**
     * Shows a completion toast, tells the adapter, and then stores 1 under the group's
     * localDirectory key in default shared preferences.
     */
    void showDownloadFinished(String filterClass, String localDirectory) {

        // toast通知下载完成
        try {
            if (toast == null) {
                toast = ToastHelper.makeText(this, filterClass + " finished ！", Toast.LENGTH_SHORT);
            } else {
                toast.setText(filterClass + " finished !");
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adapter != null) {
            adapter.onDownloadFinished(localDirectory);
        }

        LogUtils.log("FilterShopActivity", "设置本地标记： flag - " + localDirectory);
        // The localDirectory string itself is the preference key, so two groups sharing a
        // directory name would share one flag.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt(localDirectory, 1).apply();
    }


    /**
     * Per-download listener. As an inner class it reads timingEnabled and calls runOnUiThread on
     * the enclosing activity.
     */
    class DownloadCallback implements ResourceDownloader.DownloadListener {

        final FilterShopActivity activity = FilterShopActivity.this;

        /**
         * Written only when timingEnabled is true; otherwise both stay 0.
         */
        long downloadStartTime;
        long downloadEndTime;

        private DownloadCallback() {
        }

        @Override
        public void onStart() {

            if (timingEnabled) {
                downloadStartTime = System.currentTimeMillis();
            }

        }

        @Override
        public void onSuccess(String filterClass, String localDirectory) {

            if (timingEnabled) {
                downloadEndTime = System.currentTimeMillis();
            }

            LogUtils.log("FilterShopActivity", "flag: " + localDirectory + " 全部下载完成！");

            // The UI work is posted to the main thread because the downloader may call back from
            // another thread.
            runOnUiThread(new TimingLogRunnable(this, filterClass, localDirectory));

        }



        /**
         * A failed download makes no change to the UI or to the group's flags here.
         */
        @Override
        public void onFailed() {

        }
    }



}
