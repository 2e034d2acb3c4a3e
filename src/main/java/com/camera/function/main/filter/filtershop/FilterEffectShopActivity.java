/*
 * Screen of the effect shop with two swipeable pages: a filter list driven by FilterGroupAdapter
 * and a sticker list driven by FilterShopAdapter. Filter downloads run from confirmDownload, which
 * asks first on a mobile-only connection, to startDownload. That hands the group to
 * ResourceDownloader with a DownloadProgressListener, whose success callback moves to the UI
 * thread and ends in onDownloadFinished. onDownloadFinished shows a toast, updates the adapter and
 * stores a per-directory preference flag. A single broadcast receiver handles connectivity changes
 * and the two custom actions. The network and storage dialogs are opened from outside this class.
 */
package com.camera.function.main.filter.filtershop;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.function.main.util.LogUtils;
import com.camera.function.main.util.NetworkStatus;
import com.camera.function.main.util.ResourceDownloader;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class FilterEffectShopActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances. This class only ever clears it, on back press and
     * in onDestroy.
     */
    public static boolean isActive = false;
    private LinearLayoutManager filterLayoutManager;
    private LinearLayoutManager stickerLayoutManager;
    private RecyclerView filterListView;
    private RecyclerView stickerListView;
    /**
     * Page order is fixed by setupFilterData: index 0 is the filter list and index 1 the sticker
     * list. EffectPagerAdapter reads this list and pageTitles with the same position, so both must
     * stay in step.
     */
    private ArrayList<RecyclerView> pageViews = new ArrayList<>();
    private String[] pageTitles = new String[]{"Filters", "Stickers"};
    private ImageView backButton;
    private ViewPager viewPager;
    private AdvancedPagerSlidingTabStrip tabStrip;
    private BroadcastReceiver receiver = new EffectShopReceiver(this);
    FilterGroupAdapter filterGroupAdapter;
    /**
     * One listener object serves every filter row; FilterGroupAdapter calls it for download
     * actions.
     */
    private FilterGroupAdapter.OnFilterActionListener downloadListener = new FilterEffectItemListener(this);
    private FilterShopAdapter effectAdapter;
    /**
     * Gates whether DownloadProgressListener records its start and finish timestamps.
     */
    boolean timingEnabled = true;
    /**
     * Created on the first finished download and reused afterwards, so repeated completions
     * replace the text of one toast instead of stacking new ones.
     */
    Toast toast;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isActive = false;
        finish();
        // Runs after finish: no enter animation (0) and activity_out as the exit animation.
        overridePendingTransition(0, R.anim.activity_out);
    }

    @Override
    public void onClick(View v) {
        if (v == this.backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_effect_shop);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setupViews also registers the receiver for connectivity changes. The registration below
        // adds the two custom actions to the same receiver through a second filter.
        setupViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("show_filter_rewarded_video_ad");
        filter.addAction("finish_filter_effect_shop_activity");
        registerReceiver(this.receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver drops every filter registered for this receiver, so this one call
        // undoes both registrations made in onCreate and setupViews.
        unregisterReceiver(this.receiver);
        isActive = false;
        // Resets the main_filter_more preference to false each time the screen is destroyed.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("main_filter_more", false).apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FilterEffectShopActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FilterEffectShopActivity");
        MobclickAgent.onResume(this);
        // filterGroupAdapter is null when the shop model failed to load. Otherwise every filter
        // row is rebound on each resume.
        if (this.filterGroupAdapter != null) {
            this.filterGroupAdapter.notifyDataSetChanged();
        }
    }

    private void registerNetworkReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.receiver, myIntentFilter);
    }

    final void showNetworkErrorDialog() {
        // Stops the filter list animations before the dialog appears, and does so even when the
        // dialog is not shown.
        if (this.filterGroupAdapter != null) {
            this.filterGroupAdapter.disableAnimations();
        }
        // Without window focus nothing is shown. The dialog cannot be cancelled, so the user must
        // pick settings or cancel.
        if (hasWindowFocus()) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setMessage(R.string.network_unavailable);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.setting, new WifiSettingsClickListener(this));
            builder.setNegativeButton(R.string.cancel, new CloseDialogListener(this));
            Dialog dialog = builder.create();
            // show() is wrapped because it can throw if the window is no longer usable; the error
            // is only logged.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void showStorageErrorDialog() {
        // Same pattern as the network dialog: shown only with window focus, not cancellable, and
        // offers either cleaning storage or cancelling.
        if (hasWindowFocus()) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setMessage(R.string.have_not_enough_storage);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.clean, new StorageSettingsClickListener(this));
            builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
            Dialog dialog = builder.create();
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupViews() {
        registerNetworkReceiver();
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(this);
        // When the model is null only a toast appears. The adapters, pager and tab strip are then
        // never set up, which is why other methods null-check filterGroupAdapter.
        FilterShopModel model = new FilterShopDataLoader().loadFilterShopModel(getApplicationContext());
        if (model != null) {
            setupFilterData(model);
        } else {
            try {
                ToastHelper.makeText(this, "parse data error!", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((TextView) findViewById(com.umeng.umcrash.R.id.title)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ColorTube-2.otf"));
    }

    private void setupFilterData(FilterShopModel filterModel) {
        this.filterGroupAdapter = new FilterGroupAdapter(this, filterModel);
        this.filterGroupAdapter.setOnFilterActionListener(this.downloadListener);
        this.effectAdapter = new FilterShopAdapter(this);
        this.filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.stickerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.filterListView = new RecyclerView(this);
        // Mode 2 is View.OVER_SCROLL_NEVER, so the list shows no overscroll glow.
        this.filterListView.setOverScrollMode(2);
        this.filterListView.setVerticalScrollBarEnabled(false);
        this.filterListView.setLayoutManager(this.filterLayoutManager);
        this.filterListView.setAdapter(this.filterGroupAdapter);
        this.stickerListView = new RecyclerView(this);
        this.stickerListView.setOverScrollMode(2);
        this.stickerListView.setVerticalScrollBarEnabled(false);
        this.stickerListView.setLayoutManager(this.stickerLayoutManager);
        this.stickerListView.setAdapter(this.effectAdapter);
        // The order of these two adds defines which page each list becomes.
        this.pageViews.add(this.filterListView);
        this.pageViews.add(this.stickerListView);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.viewPager.setAdapter(new EffectPagerAdapter());
        this.viewPager.setCurrentItem(0);
        this.tabStrip = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        this.tabStrip.setTextSize(com.blankj.utilcode.util.SizeUtils.sp2px(11.0f));
        // -1 is 0xFFFFFFFF, opaque white.
        this.tabStrip.setTextColor(-1);
        this.tabStrip.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ColorTube-2.otf"), 0);
        // Connected last, once the pager already has its adapter, so the strip can read both page
        // titles.
        this.tabStrip.setViewPager(this.viewPager);
    }

    void confirmDownload(RecyclingTransitionView downloadButton, FilterGroupInfo filterGroup) {
        // On a mobile-only connection the download waits for the user: Yes hands the group to
        // ConfirmDownloadListener, and No dismisses. Without window focus the method returns with
        // no dialog and no download.
        if (NetworkStatus.isMobileOnly(getApplicationContext())) {
            if (hasWindowFocus()) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setMessage(R.string.download_by_data);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.yes, new ConfirmDownloadListener(this, filterGroup));
                builder.setNegativeButton(R.string.no, new DismissDialogListener(this));
                Dialog dialog = builder.create();
                try {
                    dialog.show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        // Set only on this direct path; the mobile-data path leaves the flag to the confirm
        // listener.
        filterGroup.downloadRequested = true;
        startDownload(filterGroup);
    }

    void startDownload(FilterGroupInfo filterGroup) {
        String filterGroupName = filterGroup.filterClass;
        String subclassName = filterGroup.subclassName;
        String localDirectory = filterGroup.localDirectory;
        String filterGroupUrl = filterGroup.url;
        ArrayList<String> filterPaths = FilterShop.getFilterPaths(filterGroup);
        // An empty or null path list aborts with a runtime exception before any directory is
        // created.
        if (filterPaths == null || filterPaths.size() == 0) {
            throw new RuntimeException("filterGroupUrl = null || filterGroupUrl.size() == 0  !!!");
        }
        String filterRootPath = getFilesDir().getAbsolutePath();
        // The target sits under the app's internal files directory, one subdirectory per group's
        // localDirectory.
        String downloadDirPath = FilterShop.getFilterGroupDirectory(filterRootPath, localDirectory);
        File downloadDir = new File(downloadDirPath);
        // mkdirs also creates missing parents; an existing directory is left as it is.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // The label joins class and subclass, so filterClass "Film" with subclassName "Retro"
        // becomes "Film - Retro". Each download gets a fresh listener.
        ResourceDownloader.getInstance(getApplicationContext()).downloadResource(filterGroupUrl, downloadDirPath, new DownloadProgressListener(), filterGroupName + " - " + subclassName, localDirectory);
    }

    /**
     * Called from the success path of a filter download. It shows the completion toast, marks the
     * directory finished in the adapter, and stores 1 under the directory name as a preference
     * key.
     */
    void onDownloadFinished(String filterGroupName, String filterDirName) {
        try {
            // The first completion creates the toast; later ones only change its text.
            if (this.toast == null) {
                this.toast = ToastHelper.makeText(this, filterGroupName + " finished ！", 0);
            } else {
                this.toast.setText(filterGroupName + " finished !");
            }
            this.toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.filterGroupAdapter != null) {
            this.filterGroupAdapter.onDownloadFinished(filterDirName);
        }
        // Logs which directory name is being flagged.
        LogUtils.log("FilterShopActivity", "设置本地标记： flag - " + filterDirName);
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt(filterDirName, 1).apply();
    }

    /**
     * Pages are the two RecyclerViews kept in pageViews. destroyItem only detaches a view, so the
     * lists and their adapters survive swiping away and back.
     */
    private class EffectPagerAdapter extends android.support.v4.view.PagerAdapter {
        private EffectPagerAdapter() {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so a plain identity check
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Two titles give two pages; this must equal pageViews.size() or instantiateItem would
            // index past the list.
            return FilterEffectShopActivity.this.pageTitles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = (View) FilterEffectShopActivity.this.pageViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) FilterEffectShopActivity.this.pageViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return FilterEffectShopActivity.this.pageTitles[position];
        }
    }

    /**
     * Receives progress for one filter group download. Times are taken only when timingEnabled is
     * set. onFailed does nothing, so a failed download leaves no toast, flag or adapter change.
     */
    class DownloadProgressListener implements ResourceDownloader.DownloadListener {
        final FilterEffectShopActivity activity = FilterEffectShopActivity.this;
        long finishTimeMillis;
        long startTimeMillis;

        DownloadProgressListener() {
        }

        @Override
        public void onStart() {
            if (FilterEffectShopActivity.this.timingEnabled) {
                this.startTimeMillis = System.currentTimeMillis();
            }
        }

        @Override
        public void onSuccess(String groupName, String filterDirName) {
            if (FilterEffectShopActivity.this.timingEnabled) {
                this.finishTimeMillis = System.currentTimeMillis();
            }
            // The toast and adapter update are posted to the main thread, whichever thread the
            // downloader calls back on.
            FilterEffectShopActivity.this.runOnUiThread(new FinishToastRunnable(this, groupName, filterDirName));
        }

        @Override
        public void onFailed() {
        }
    }
}
