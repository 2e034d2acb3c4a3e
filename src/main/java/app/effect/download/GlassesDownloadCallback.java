/*
 * Receives OkGo's file download of one glasses zip for OnlineEffectAdapter2 and keeps that
 * adapter's row, dialog and glasses_N preference in step with it. Progress moves the dialog's
 * numeric bar, and the final tick times the download, treating more than 30 seconds as a busy
 * server. Success unpacks into glasses_N, marks it downloaded, deletes the zip, selects the row
 * and notifies changeListener. Errors and slow downloads log an analytics event and replace
 * adapter.effectNames with ResourceDbLoader's glasses list for the current forceRefresh value.
 */
package app.effect.download;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.effect.storage.EffectRegistry;
import app.effect.storage.EffectUnzipper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class GlassesDownloadCallback extends FileCallback {
    final int glassesId;
    final OnlineEffectAdapter2.OnlineEffectViewHolder holder;
    final int position;
    final NumberProgressBar progressBar;
    final TextView tipView;
    final long startTime;
    final OnlineEffectAdapter2 adapter;

    /**
     * srcDir and srcExt are handed to FileCallback as the folder and name of the file to write.
     */
    GlassesDownloadCallback(OnlineEffectAdapter2 adapter, String srcDir, String srcExt, OnlineEffectAdapter2.OnlineEffectViewHolder holder, int glassesId, int position, NumberProgressBar progressBar, TextView tipView, long startTime) {
        super(srcDir, srcExt);
        this.adapter = adapter;
        this.holder = holder;
        this.glassesId = glassesId;
        this.position = position;
        this.progressBar = progressBar;
        this.tipView = tipView;
        this.startTime = startTime;
    }

    @Override
    public void onError(Response<File> liveResponse) {
        // Puts the row back to the download icon and nulls glasses_N so a later tap can start
        // again.
        super.onError(liveResponse);
        adapter.dialog.dismiss();
        OkGo.getInstance().cancelTag(Integer.valueOf(position));
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);
        SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        edior.putString("glasses_" + glassesId, null).apply();
        // Any file in the response is deleted; the null check covers errors that produced no file.
        File file = liveResponse.body();
        if (file != null && file.exists()) {
            file.delete();
        }
        // effectNames is indexed by position and holds still-encrypted URLs. They are matched
        // against an encrypted leading fragment to choose which timeout event to log with
        // cachedPath.
        if (ResourceDbLoader.forceRefresh && adapter.effectNames.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
            MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
        } else {
            MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
        }
        // After a failure the URL list is swapped, and initialized is set true, which enables the
        // busy toast on a later slow download.
        if (ResourceDbLoader.forceRefresh) {
            adapter.effectNames = ResourceDbLoader.glassesCnUrls;
        } else {
            adapter.effectNames = ResourceDbLoader.glassesUsUrls;
        }
        ResourceDbLoader.initialized = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Response<File> liveResponse) {
        // Only a response reporting success changes anything here.
        if (liveResponse.isSuccessful()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            // Unpacking must come before the delete below because extractEffect reads the zip from
            // its absolute path.
            EffectUnzipper.extractEffect(adapter.context, liveResponse.body().getAbsolutePath(), "glasses_" + glassesId);
            SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
            edior.putString("glasses_" + glassesId, "downloaded").apply();
            File file = liveResponse.body();
            if (file != null && file.exists()) {
                file.delete();
            }
            // Cleared on success, so the next slow download logs its events without a toast.
            ResourceDbLoader.initialized = false;
            File onlineGlasses = new File(adapter.storageDir + File.separator + "glasses_" + glassesId);

            adapter.selectedPosition = position;
            // The entry points at the unpacked glasses_N directory under storageDir, so
            // changeListener can apply it at once.
            EffectRegistry.LocalEffectEntry localEffectEntry = new EffectRegistry.LocalEffectEntry("glasses_" + glassesId, 3, onlineGlasses.getPath(), "glasses_" + glassesId, "effect");
            if (adapter.changeListener != null) {
                adapter.changeListener.onEffectSelected(localEffectEntry);
            }
            adapter.notifyDataSetChanged();
            // Dismissed only after the list has been rebound with the new selection.
            adapter.dialog.dismiss();
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // Float percentage rounded to an int: 300 of 1200 bytes gives 25.
        int progressVar = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100.0f);
        this.progressBar.setProgress(progressVar);
        if (progress.currentSize == progress.totalSize) {
            tipView.setText(adapter.context.getResources().getString(R.string.downloaded));
            // Whole seconds since the dialog opened. 40,000 ms gives 40, so "31" is logged and the
            // slow-server handling runs; 20 seconds logs "20".
            long deltTime = (System.currentTimeMillis() - startTime) / 1000;
            if (deltTime <= 30) {
                MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", String.valueOf(deltTime));
            } else {
                MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", "31");
                // The busy toast shows only when an earlier error or slow download has already set
                // initialized.
                if (ResourceDbLoader.initialized) {
                    try {
                        ToastHelper.makeText(adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (ResourceDbLoader.forceRefresh && adapter.effectNames.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                    MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
                } else {
                    MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
                }
                if (ResourceDbLoader.forceRefresh) {
                    adapter.effectNames = ResourceDbLoader.glassesCnUrls;
                } else {
                    adapter.effectNames = ResourceDbLoader.glassesUsUrls;
                }
                ResourceDbLoader.initialized = true;
            }
        }
    }
}
