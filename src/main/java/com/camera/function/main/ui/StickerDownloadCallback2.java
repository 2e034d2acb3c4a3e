/*
 * Follows one sticker-pack download through OkGo and passes its two strings straight to
 * FileCallback. Progress updates the bar and logs the elapsed seconds once the transfer completes.
 * Success unzips the pack, marks it "downloaded", selects its tab and broadcasts its folder.
 * Failure resets the state to null and deletes the file. A slow or failed transfer switches the
 * adapter's activeUrls list and sets ResourceDbLoader.initialized.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.effect.storage.EffectPaths;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import com.blankj.utilcode.util.ZipUtils;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 贴纸下载回调2
 */
class StickerDownloadCallback2 extends FileCallback {
    final StickerTabAdapter2 adapter;
    final StickerTabAdapter2.TabViewHolder holder;
    final String fileName;
    final int position;
    final NumberProgressBar progressBar;
    final TextView textView;
    final long startTime;

    StickerDownloadCallback2(StickerTabAdapter2 adapter, String url, String cacheKey,
                            StickerTabAdapter2.TabViewHolder holder, String fileName, int position,
                            NumberProgressBar progressBar, TextView textView, long startTime) {
        super(url, cacheKey);
        this.adapter = adapter;
        this.holder = holder;
        this.fileName = fileName;
        this.position = position;
        this.progressBar = progressBar;
        this.textView = textView;
        this.startTime = startTime;
    }

    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        adapter.downloadDialog.dismiss();
        // This cancels every OkGo request tagged with this tab's position, boxed as an Integer.
        OkGo.getInstance().cancelTag(Integer.valueOf(position));
        
        holder.progressView.setVisibility(View.INVISIBLE);
        holder.progressView.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(fileName, null).apply();
        
        File downloadedFile = response.body();
        if (downloadedFile != null && downloadedFile.exists()) {
            downloadedFile.delete();
        }
        
        // Picks the timeout event: the first applies only when forceRefresh is set and this tab's
        // active URL contains the fixed marker substring. Both events report
        // ResourceDbLoader.cachedPath.
        if (ResourceDbLoader.forceRefresh && adapter.activeUrls[position].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
            MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
        } else {
            MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
        }
        
        // After a failure the adapter changes its URL list: forceRefresh selects alternateUrls,
        // otherwise primaryUrls.
        if (ResourceDbLoader.forceRefresh) {
            adapter.activeUrls = adapter.alternateUrls;
        } else {
            adapter.activeUrls = adapter.primaryUrls;
        }
        
        // Setting initialized to true lets a later slow download show the busy toast in
        // downloadProgress.
        ResourceDbLoader.initialized = true;
    }

    @Override
    public void onSuccess(Response<File> response) {
        // A response that is not successful changes nothing here, so the spinner, dialog and state
        // stay as they were.
        if (response.isSuccessful()) {
            try {
                // The spinner is stopped before unzipping, so the catch branch below only has to
                // restore the download icon.
                holder.progressView.setVisibility(View.INVISIBLE);
                holder.progressView.stop();
                ZipUtils.unzipFile(response.body().getAbsolutePath(), EffectPaths.getStickerPath());
                // Marked downloaded only after the preceding call returns. If it throws, the state
                // goes back to null and the selection stays as it was.
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(fileName, "downloaded").apply();
                File downloadedFile = response.body();
                if (downloadedFile != null && downloadedFile.exists()) {
                    downloadedFile.delete();
                }
                // The tab is selected and redrawn, then "show_online_sticker" is broadcast with
                // the unpacked folder, which is the sticker path plus fileName.
                adapter.selectedIndex = position;
                adapter.notifyDataSetChanged();
                adapter.downloadDialog.dismiss();
                File stickerFile = new File(EffectPaths.getStickerPath() + File.separator + fileName);
                Intent intent = new Intent("show_online_sticker");
                intent.putExtra("path", stickerFile.getAbsolutePath());
                adapter.context.sendBroadcast(intent);
                // A completed download clears initialized, so the busy toast stays off until
                // another slow or failed transfer sets it.
                ResourceDbLoader.initialized = false;
            } catch (Exception e) {
                e.printStackTrace();
                adapter.downloadDialog.dismiss();
                holder.downloadIcon.setVisibility(View.VISIBLE);
                // Any failure in unzipping or in the steps after it resets the state to null and
                // removes the zip, so the user can retry.
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(fileName, null).apply();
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
        // Percent of bytes received: 512 of 2048 gives round(0.25 * 100) = 25. With totalSize 0
        // and nothing received, the float result is NaN, which Math.round turns into 0.
        int percent = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100.0f);
        progressBar.setProgress(percent);
        
        if (progress.currentSize == progress.totalSize) {
            textView.setText(adapter.context.getResources().getString(R.string.downloaded));
            // Whole seconds by integer division: 30999 ms gives 30, which is logged as is. 31000
            // ms gives 31 and takes the slow branch, where every longer time is logged as "31".
            long downloadTime = (System.currentTimeMillis() - startTime) / 1000L;
            
            if (downloadTime <= 30L) {
                MobclickAgent.onEvent(adapter.context, "download_time_static_sticker_para", String.valueOf(downloadTime));
            } else {
                MobclickAgent.onEvent(adapter.context, "download_time_static_sticker_para", "31");
                
                // The toast appears only when an earlier slow or failed download has already set
                // initialized.
                if (ResourceDbLoader.initialized) {
                    try {
                        ToastHelper.makeText(adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                if (ResourceDbLoader.forceRefresh && adapter.activeUrls[position].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                    MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
                } else {
                    MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
                }
                
                // A slow download switches URL lists the same way a failure does, even though this
                // transfer finished.
                if (ResourceDbLoader.forceRefresh) {
                    adapter.activeUrls = adapter.alternateUrls;
                } else {
                    adapter.activeUrls = adapter.primaryUrls;
                }
                
                ResourceDbLoader.initialized = true;
            }
        }
    }
}
