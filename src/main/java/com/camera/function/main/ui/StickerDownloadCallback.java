/*
 * Handles one sticker-pack download for a tab of StickerTabAdapter. downloadProgress updates the
 * percent bar and, once the transfer completes, reports how long it took; a slow download also
 * swaps the adapter's URL set. onSuccess unzips the archive into the sticker folder, marks prefKey
 * as "downloaded", deletes the zip, selects the tab and broadcasts the folder path. Both onError
 * and a failure inside onSuccess clear prefKey and delete the file. The static flags on
 * ResourceDbLoader are read and written throughout.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.FileCallback;

import com.blankj.utilcode.util.ZipUtils;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.image.singleselector.toast.ToastHelper;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import app.effect.storage.EffectPaths;

import com.camera.function.main.util.ResourceDbLoader;

import java.io.File;

class StickerDownloadCallback extends FileCallback {
    final StickerTabAdapter adapter;
    final StickerTabAdapter.StickerTabViewHolder holder;
    final String prefKey;
    final int tabIndex;
    final NumberProgressBar progressBar;
    final TextView statusView;
    /**
     * Start of the download in milliseconds; downloadProgress turns the elapsed time into whole
     * seconds.
     */
    final long startTime;

    StickerDownloadCallback(StickerTabAdapter adapter, String url, String path,
                               StickerTabAdapter.StickerTabViewHolder holder, String prefKey, int tabIndex,
                               NumberProgressBar progressBar, TextView statusView, long startTime) {
        super(url, path);
        this.adapter = adapter;
        this.holder = holder;
        this.prefKey = prefKey;
        this.tabIndex = tabIndex;
        this.progressBar = progressBar;
        this.statusView = statusView;
        this.startTime = startTime;
    }

    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        adapter.downloadDialog.dismiss();
        // Cancels any OkGo requests tagged with this tab's index.
        com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(tabIndex));
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        // Clearing prefKey to null matters because StickerTabClickListener2 starts a new download
        // only when the stored value is null.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(prefKey, null).apply();
        File downloadedFile = response.body();
        if (downloadedFile != null && downloadedFile.exists()) {
            downloadedFile.delete();
        }
        // The analytics event is chosen from forceRefresh plus a marker in the tab's current URL;
        // cachedPath is sent in either case.
        if (ResourceDbLoader.forceRefresh && adapter.urls[tabIndex].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
            MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
        } else {
            MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
        }
        // Same URL swap and initialized = true as the slow-download branch of downloadProgress.
        if (ResourceDbLoader.forceRefresh) {
            adapter.urls = adapter.urlsSecondary;
        } else {
            adapter.urls = adapter.urlsPrimary;
        }
        ResourceDbLoader.initialized = true;
    }

    @Override
    public void onSuccess(Response<File> response) {
        // An unsuccessful response does nothing here, so prefKey keeps its current value.
        if (response.isSuccessful()) {
            try {
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.progressBar.stop();
                File downloadedFile = response.body();
                // The unzip runs before the "downloaded" write. If it throws, the catch clears prefKey
                // and deletes the downloaded file.
                ZipUtils.unzipFile(downloadedFile.getAbsolutePath(), EffectPaths.getStickerPath());
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(prefKey, "downloaded").apply();
                File file = response.body();
                if (file != null && file.exists()) {
                    file.delete();
                }
                adapter.selectedIndex = tabIndex;
                adapter.refreshDownloadState();
                adapter.downloadDialog.dismiss();
                // Sticker folder plus prefKey, the same layout StickerTabClickListener2 checks for
                // the "other" key.
                File targetFolder = new File(EffectPaths.getStickerPath() + File.separator + prefKey);
                Intent updateIntent = new Intent("show_online_sticker");
                updateIntent.putExtra("path", targetFolder.getAbsolutePath());
                adapter.context.sendBroadcast(updateIntent);
                // Success sets initialized to false, while the error path and the slow path set it
                // to true.
                ResourceDbLoader.initialized = false;
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putInt("sticker_tab_click_index", tabIndex).apply();
            } catch (Exception e) {
                // Any exception in the try lands here, including a failed unzip, which happens
                // before the "downloaded" write.
                e.printStackTrace();
                adapter.downloadDialog.dismiss();
                holder.downloadIcon.setVisibility(View.VISIBLE);
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(prefKey, null).apply();
                File downloadedFile = response.body();
                if (downloadedFile != null && downloadedFile.exists()) {
                    downloadedFile.delete();
                }
                ToastHelper.makeText(adapter.context, "Download failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. A totalSize of 0 yields NaN or
        // infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100);
        progressBar.setProgress(percent);
        // The timing and URL logic run only on the call where currentSize equals totalSize.
        if (progress.currentSize == progress.totalSize) {
            statusView.setText("Downloaded");
            // Truncated to whole seconds: 30.9 s is reported as "30", and anything from 31 s
            // upward is reported as "31".
            long duration = (System.currentTimeMillis() - startTime) / 1000L;
            if (duration <= 30L) {
                MobclickAgent.onEvent(adapter.context, "download_time_static_sticker_para", String.valueOf(duration));
            } else {
                MobclickAgent.onEvent(adapter.context, "download_time_static_sticker_para", "31");
                // The busy toast appears only when initialized is already true at this point.
                if (ResourceDbLoader.initialized) {
                    try {
                        ToastHelper.makeText(adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (ResourceDbLoader.forceRefresh && adapter.urls[tabIndex].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                    MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
                } else {
                    MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
                }
                if (ResourceDbLoader.forceRefresh) {
                    adapter.urls = adapter.urlsSecondary;
                } else {
                    adapter.urls = adapter.urlsPrimary;
                }
                ResourceDbLoader.initialized = true;
            }
        }
    }
}
