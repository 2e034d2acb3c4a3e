/*
 * Receives the OkGo file download of one "50109_" effect archive and updates the row and the
 * dialog from it. On success the zip is unpacked, the key is set to "downloaded", the archive file
 * is deleted and the new effect is passed to the adapter's listener as selected. On error, or when
 * a completed transfer took 31 seconds or more, it sends an analytics event and swaps the
 * adapter's active URL list. The static flags of ResourceDbLoader are read and written here and
 * shared with the rest of the download code.
 */
package app.effect.download;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import app.effect.storage.EffectRegistry;
import app.effect.storage.EffectUnzipper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

class DownloadCallback extends FileCallback {
    final EffectListAdapter adapter;
    final EffectListAdapter.ViewHolder holder;
    final int effectId;
    final int position;
    final NumberProgressBar progressBar;
    final TextView progressText;
    /**
     * Wall-clock milliseconds at which the download was started, used to time the whole transfer.
     */
    final long startTime;

    DownloadCallback(EffectListAdapter adapter, String destFileDir, String destFileName, EffectListAdapter.ViewHolder holder, int effectId, int position, NumberProgressBar progressBar, TextView progressText, long startTime) {
        super(destFileDir, destFileName);
        this.adapter = adapter;
        this.holder = holder;
        this.effectId = effectId;
        this.position = position;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.startTime = startTime;
    }

    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        adapter.downloadDialog.dismiss();
        OkGo.getInstance().cancelTag(position);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        // Clearing the key returns the item to the state in which a tap starts a new download.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("50109_" + effectId, null).apply();
        // Whatever file the response carries is deleted so it is not left in the download folder.
        File file = response.body();
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }
        // The event name depends on whether the failed URL entry contains the same encrypted
        // fragment that begins the forceRefresh thumbnail base in OnlineEffectAdapter; when
        // forceRefresh is false the us event is sent.
        if (ResourceDbLoader.forceRefresh && adapter.activeUrls[position].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
            MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
        } else {
            MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
        }
        // Switch to the other server list for the next attempt
        if (ResourceDbLoader.forceRefresh) {
            adapter.activeUrls = adapter.encryptedUrlsB;
        } else {
            adapter.activeUrls = adapter.encryptedUrlsA;
        }
        // This flag is set after the list switch. The busy toast in downloadProgress shows only
        // while it is true.
        ResourceDbLoader.initialized = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Response<File> response) {

        // Only a successful response is handled; otherwise the row, the dialog and the stored
        // state are left unchanged.
        if (response.isSuccessful()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            // The archive is unpacked under the key name, which the registry entry below also uses
            // as its id and name.
            EffectUnzipper.extractEffect(adapter.context, response.body().getAbsolutePath(),
                    "50109_" + effectId);

            PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("50109_" + effectId, "downloaded").apply();

            File file = response.body();
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                }
            }
            // Clearing the flag keeps later slow downloads from showing the busy toast until
            // another error or slow transfer sets it again.
            ResourceDbLoader.initialized = false;
            File file1 = new File(adapter.cacheDir + File.separator + "50109_" + effectId);
            // The new effect becomes the selected row, as DownloadClickListener does when an
            // already downloaded item is tapped.
            adapter.selectedIndex = position;
            EffectRegistry.LocalEffectEntry bean = new EffectRegistry.LocalEffectEntry("50109_" + effectId, 3, file1.getPath(), "50109_" + effectId, "effect");
            if (adapter.effectListener != null) {
                adapter.effectListener.onEffectSelected(bean);
            }
            adapter.notifyDataSetChanged();
            adapter.downloadDialog.dismiss();

        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // Percentage of bytes received, for example 512 of 2048 bytes gives 0.25 × 100 = 25.
        int currentProgress = Math.round(progress.currentSize * 1.0f
                / progress.totalSize * 1.0f * 100);
        progressBar.setProgress(currentProgress);
        // The timing and reporting below run only when the byte count reaches the total, that is,
        // when the transfer is complete.
        if (progress.currentSize == progress.totalSize) {
            progressText.setText(adapter.context.getResources().getString(R.string.downloaded));
            final long endTime = System.currentTimeMillis();
            // Elapsed time in whole seconds, truncated: 30 999 ms gives 30 and is reported as is,
            // while 45 500 ms gives 45 and takes the slow branch.
            long usedTime = (endTime - startTime) / 1000;
            if (usedTime <= 30) {
                MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para",
                        String.valueOf(usedTime));
            } else {
                // Slow download: report it and switch to the other server list
                MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para",
                        "31");
                try {
                    if (ResourceDbLoader.initialized) {
                        ToastHelper.makeText(adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This is the same event choice as in onError, written as nested checks.
                if (ResourceDbLoader.forceRefresh) {
                    if (adapter.activeUrls[position].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                        MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
                    } else {
                        MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
                    }
                } else {
                    MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
                }
                // As in onError, the list chosen depends only on forceRefresh, not on which list
                // was active.
                if (ResourceDbLoader.forceRefresh) {
                    adapter.activeUrls = adapter.encryptedUrlsB;
                } else {
                    adapter.activeUrls = adapter.encryptedUrlsA;
                }
                ResourceDbLoader.initialized = true;
            }
        }
    }
}
