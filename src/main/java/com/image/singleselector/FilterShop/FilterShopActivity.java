/*
 * Shows a list of filter groups, downloads a group when its row asks for it, and hands a chosen
 * filter back to whichever screen opened the store. onCreate loads the groups through
 * FilterShopLoader and builds the adapter. It also registers one receiver for connectivity changes
 * and for a local finish request. A download button leads to a network check, then markAndDownload
 * sets the downloaded flag and downloadFilterGroup starts ImageDownloader. DownloadCallback
 * reports back on the UI thread, either recording the group as finished or resetting its flags.
 * Which path onFilterApply takes depends on boolean flags other screens leave in default
 * SharedPreferences.
 */
package com.image.singleselector.FilterShop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.image.singleselector.AnimIds;
import com.image.singleselector.LayoutRes2;
import com.image.singleselector.RecyclingTransitionView;
import com.image.singleselector.StringIds;
import com.image.singleselector.ViewIds;
import com.image.singleselector.utils.ImageDownloader;
import com.image.singleselector.utils.NetworkUtil;
import com.image.singleselector.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class FilterShopActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView filterGroupList;
    private LinearLayoutManager layoutManager;
    private FilterShopAdapter adapter;
    private CustomToast toast;
    private ImageView backButton;
    private Random random = new Random();

    /**
     * Static, so the opening screen can read the chosen filter after this activity finishes; only
     * the "mix_open_filter_store" path writes it.
     */
    public static String selectedFilterName;

    /**
     * Called only once loading has returned a list, so when loading fails adapter stays null;
     * every later adapter use is null-checked for this reason.
     */
    private void initList(FilterGroupList filterGroups) {
        filterGroupList = findViewById(ViewIds.filter_group_lists);
        adapter = new FilterShopAdapter(this, filterGroups);
        adapter.setListener(listener);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        filterGroupList.setLayoutManager(layoutManager);
        filterGroupList.setAdapter(adapter);
        filterGroupList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView view, int newState) {
                    }
                }
        );
    }

    /**
     * Row callbacks from FilterShopAdapter: a download request is gated on network state, and a
     * filter choice is routed by the preference flags below.
     */
    private FilterShopAdapter.OnFilterActionListener listener = new FilterShopAdapter.OnFilterActionListener() {
        @Override
        public void onItemDownload(RecyclingTransitionView transitionView, FilterGroupInfo filterGroupInfo) {
            // With no network the adapter is disabled and no download flag is set, so the row can
            // be retried once connectivity returns and the receiver re-enables it.
            if (NetworkUtil.isNetworkUnavailable(getApplicationContext())) {
                showNoNetworkTip();
            } else {
                markAndDownload(transitionView, filterGroupInfo);
            }
        }

        @Override
        public void onFilterApply(String filterName) {
            // When opened from the mix flow, the activity broadcasts a local request to finish the
            // home page, stores the name statically, and clears the flag so a later visit does not
            // take this path again.
            boolean fromYFilter = PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getBoolean("mix_open_filter_store", false);
            if (fromYFilter) {
                LocalBroadcastManager.getInstance(FilterShopActivity.this).sendBroadcast(new Intent("mix_finish_homepage_activity"));
                selectedFilterName = filterName;
                PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).edit().putBoolean("mix_open_filter_store", false).apply();
                finish();
            } else {
                // If the editor flag is set, a tap here neither returns a result nor finishes the
                // activity.
                boolean fromEditor = PreferenceManager.getDefaultSharedPreferences(FilterShopActivity.this).getBoolean("editor_to_filter_store", false);
                if (!fromEditor) {
                    Intent intent = new Intent();
                    intent.putExtra("apply_filter", filterName);
                    // Result code 1 with extra "apply_filter" carries the filter name back to the
                    // caller's onActivityResult.
                    setResult(1, intent);
                    finish();
                }
            }
        }
    };

    /**
     * Runs on the UI thread via DownloadCallback. A toast failure is swallowed so the adapter
     * update and the saved state below still happen.
     */
    private void onDownloadFinished(String filterName, String filterGroupName) {
        try {
            if (toast == null) {
                toast = CustomToast.create(this, filterName + " " + getResources().getString(StringIds.finished), Toast.LENGTH_SHORT);
            } else {
                toast.setText(filterName + " finished !");
            }
            toast.show();
        } catch (Exception e) {
        }
        if (adapter != null) {
            adapter.markFilterApplied(filterGroupName);
        }
        // Stores 1 under the group's name as a persisted completion marker, so the value survives
        // after this activity and its in-memory FilterGroupInfo are gone.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt(filterGroupName, 1).apply();
    }

    private void markAndDownload(RecyclingTransitionView transitionView, FilterGroupInfo filterGroupInfo) {
        // The flag is set before the download starts, and a failed download resets it.
        filterGroupInfo.downloaded = true;
        downloadFilterGroup(filterGroupInfo);
    }

    /**
     * One instance serves both registrations, so connectivity changes can arrive both locally and
     * system-wide, while the finish action comes only through LocalBroadcastManager.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // On losing the network the selection is cleared and a tip is shown; on regaining
                // it the adapter is re-enabled, undoing the disable from showNoNetworkTip.
                if (NetworkUtil.isNetworkUnavailable(getApplicationContext())) {
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                    try {
                        if (toast == null) {
                            toast = CustomToast.create(FilterShopActivity.this, getResources().getString(StringIds.no_network_tip), Toast.LENGTH_SHORT);
                        } else {
                            toast.setText(StringIds.no_network_tip);
                        }
                        toast.show();
                    } catch (Exception e) {
                    }
                } else {
                    if (adapter != null) {
                        adapter.enable();
                    }
                }
            }
            // Lets another screen close the store by sending this action through
            // LocalBroadcastManager.
            if (intent.getAction().equals("finish_filtershop_activity")) {
                finish();
            }
        }
    };

    /**
     * The toast is skipped when the window lacks focus, so the adapter is still disabled but no
     * message appears.
     */
    private void showNoNetworkTip() {
        if (adapter != null) {
            adapter.disable();
        }
        if (hasWindowFocus()) {
            CustomToast.makeText(this, StringIds.no_network_tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The title and subtitle form the label passed to the downloader, for example "Season - Autumn
     * tones".
     */
    private void downloadFilterGroup(FilterGroupInfo filterGroupInfo) {
        final String filterGroupName = filterGroupInfo.title;
        String filterGroupDesc = filterGroupInfo.subtitle;
        String filterGroupDir = filterGroupInfo.groupName;
        // The group's url field is what the downloader receives first; the filter URLs built below
        // are only used as a check.
        String filterGroupMD5 = filterGroupInfo.url;
        final String filterGroupTitle = filterGroupName + " - " + filterGroupDesc;

        ArrayList<String> filterGroupUrl = FilterShop.getFilterUrls(filterGroupInfo);
        // Throws when the group name maps to no filter names, so an unknown group stops here
        // before any folder is created.
        if (filterGroupUrl == null || filterGroupUrl.size() == 0) {
            throw new RuntimeException("filterGroupUrl = null || filterGroupUrl.size() == 0  !!!");
        }
        // The folder lives under the app's private files directory and is created before the
        // download so the downloader has somewhere to write.
        String filterDir = FilterShop.buildFilterDir(getFilesDir().getAbsolutePath(), filterGroupDir);
        File dir = new File(filterDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ImageDownloader.getInstance(getApplicationContext()).download(filterGroupMD5, filterDir, new DownloadCallback(filterGroupInfo), filterGroupTitle, filterGroupDir, this);
    }

    /**
     * Holds the FilterGroupInfo it was made for, so an error resets exactly that group's flags.
     */
    private class DownloadCallback implements ImageDownloader.DownloadListener {
        private final FilterGroupInfo filterGroupInfo;

        DownloadCallback(FilterGroupInfo filterGroupInfo) {
            this.filterGroupInfo = filterGroupInfo;
        }

        @Override
        public void onDownloadComplete(final String filterName, final String filterGroupName) {
            // The downloader may call back off the main thread; runOnUiThread moves the toast,
            // adapter and preference updates onto it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDownloadFinished(filterName, filterGroupName);
                }
            });
        }

        @Override
        public void onDownloadError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing both flags undoes markAndDownload, and notifyDataSetChanged redraws
                    // the row so the download button is usable again.
                    filterGroupInfo.downloaded = false;
                    filterGroupInfo.downloading = false;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void onRefresh() {
            if (adapter != null) {
                adapter.clearSelection();
            }
        }
    }

    /**
     * A null result and a thrown exception from the loader both end in the same error toast,
     * leaving the screen without a list.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(ViewIds.back_btn);
        backButton.setOnClickListener(this);
        try {
            FilterShopLoader filterShopLoader = new FilterShopLoader();
            FilterGroupList filterGroupList = filterShopLoader.load(getApplicationContext());
            if (filterGroupList != null) {
                initList(filterGroupList);
            } else {
                try {
                    CustomToast.makeText(this, StringIds.error, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        } catch (Exception loadError) {
            try {
                CustomToast.makeText(this, StringIds.error, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * After the default back handling, the transition override plays no enter animation and
     * activity_out for the leaving screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, AnimIds.activity_out);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_filter_shop);
        initViews();
        // The local filter takes both actions; the system registration adds connectivity changes
        // sent outside the app.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_filtershop_activity");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        unregisterReceiver(receiver);
        // Resetting "main_filter_more" on destroy stops the next screen from treating the store as
        // still open from that entry point.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("main_filter_more", false).apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FilterShopActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Analytics page timing pairs with onPause. Redrawing all rows picks up flag changes made
     * while the activity was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FilterShopActivity");
        MobclickAgent.onResume(this);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
