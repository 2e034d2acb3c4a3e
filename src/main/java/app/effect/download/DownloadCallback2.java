/*
 * Receives one effect zip download into the given folder and file name, and drives both the
 * dialog's number bar and the list row. Progress updates fill the percentage bar. When all bytes
 * arrive, the download is timed, and a download slower than 30 seconds is reported and switches
 * the adapter's URL list. On success the zip is extracted into the effect folder, the effect is
 * marked "downloaded", the zip is deleted, and the row is selected and handed to the listener. On
 * error the row is reset, the state is cleared, any written file is deleted and the URL list is
 * switched. The static ResourceDbLoader flags forceRefresh and initialized decide which URL list
 * and which report come next.
 */
package app.effect.download;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.sketch.camera.pencil.R;
import com.lzy.okgo.model.Progress;
import com.umeng.analytics.MobclickAgent;

import app.effect.storage.EffectRegistry;
import app.effect.storage.EffectUnzipper;
import com.image.singleselector.toast.ToastHelper;

import java.io.File;

class DownloadCallback2 extends com.lzy.okgo.callback.FileCallback {

    final EffectAdapter3.EffectViewHolder holder;
    final String effectName;
    final int position;
    final NumberProgressBar progressBar;
    final TextView progressText;
    /**
     * Wall-clock milliseconds taken when the dialog opened; downloadProgress subtracts it to get
     * whole seconds.
     */
    final long startTime;
    final EffectAdapter3 adapter;

    DownloadCallback2(EffectAdapter3 adapter1, String folder, String fileName, EffectAdapter3.EffectViewHolder holder1, String effectName1, int position1, NumberProgressBar progressBar1, TextView progressText1, long startTime) {
        super(folder, fileName);
        adapter = adapter1;
        holder = holder1;
        effectName = effectName1;
        position = position1;
        progressBar = progressBar1;
        progressText = progressText1;
        this.startTime = startTime;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<File> response) {
        super.onError(response);
        adapter.downloadDialog.dismiss();
        // Also cancels anything still running under this position's tag, then resets the row as
        // the close button does.
        com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(position));
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(effectName, null).apply();
        // Whatever the file callback wrote before the failure is removed, so no partial zip stays
        // in the folder.
        File downloadedFile = response.body();
        if (downloadedFile != null && downloadedFile.exists()) {
            downloadedFile.delete();
        }
        // Chooses which timeout event to log. The first kind is used only when forceRefresh is set
        // and this position's URL contains the fixed marker substring; every other case is logged
        // as the second kind, with cachedPath as the event value.
        if (ResourceDbLoader.forceRefresh && adapter.downloadUrls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
            MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
        } else {
            MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
        }
        // Replace the download URL list after a failed download
        if (ResourceDbLoader.forceRefresh) {
            // forceRefresh picks which of the two lists replaces the adapter's whole URL list.
            // Later downloads index into the new list by position.
            adapter.downloadUrls = ResourceDbLoader.summerCnUrls;
        } else {
            adapter.downloadUrls = ResourceDbLoader.summerUsUrls;
        }
        // Once this flag is true, the next slow download in downloadProgress shows the busy toast.
        ResourceDbLoader.initialized = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<File> response) {
        // Nothing happens unless isSuccessful() is true. The zip is extracted before the state becomes
        // "downloaded", and deleted only after.
        if (response.isSuccessful()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            holder.downloadIcon.setVisibility(View.GONE);
            EffectUnzipper.extractEffect(adapter.context, response.body().getAbsolutePath(), effectName);
            PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(effectName, "downloaded").apply();
            File downloadedFile = response.body();
            if (downloadedFile != null && downloadedFile.exists()) {
                downloadedFile.delete();
            }
            // A success clears the flag that an error or a slow download sets, so the next slow
            // download shows no toast.
            ResourceDbLoader.initialized = false;
            // The same adapter.effectDir/effectName path that EffectItemClickListener2 checks
            // before reusing a downloaded effect.
            File effectDir = new File(adapter.effectDir + File.separator + effectName);
            adapter.selectedPosition = position;
            // Built with the same values EffectItemClickListener2 uses for an already downloaded
            // effect, so a fresh download and a later tap hand the listener the same kind of
            // entry.
            EffectRegistry.LocalEffectEntry entry = new EffectRegistry.LocalEffectEntry(effectName, 3, effectDir.getPath(), effectName, "effect");
            if (adapter.listener != null) {
                adapter.listener.onEffectChanged(entry);
            }
            adapter.notifyDataSetChanged();
            adapter.downloadDialog.dismiss();
        }
    }

    @Override
    public void downloadProgress(Progress progressInfo) {
        super.downloadProgress(progressInfo);
        // Percent of bytes received, rounded. For example, 512 of 2048 bytes gives 0.25 × 100 =
        // 25.
        int percent = Math.round(progressInfo.currentSize * 1.0f / progressInfo.totalSize * 1.0f * 100.0f);
        progressBar.setProgress(percent);
        // Only the update on which every byte has arrived goes on to timing and reporting.
        if (progressInfo.currentSize == progressInfo.totalSize) {
            progressText.setText(adapter.context.getResources().getString(R.string.downloaded));
            // Whole seconds, truncated. For example, 30 999 ms gives 30 and still takes the fast
            // path, while 31 000 ms gives 31.
            long downloadTime = (System.currentTimeMillis() - startTime) / 1000;
            if (downloadTime <= 30) {
                MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", String.valueOf(downloadTime));
                return;
            }
            // Slow download: report it and replace the download URL list
            MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", "31");
            // The toast appears only if an earlier error or slow download already set initialized.
            // A toast failure is logged and does not stop the switch below.
            if (ResourceDbLoader.initialized) {
                try {
                    ToastHelper.makeText(adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same event choice as in onError.
            if (ResourceDbLoader.forceRefresh && adapter.downloadUrls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
            } else {
                MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
            }
            if (ResourceDbLoader.forceRefresh) {
                adapter.downloadUrls = ResourceDbLoader.summerCnUrls;
            } else {
                adapter.downloadUrls = ResourceDbLoader.summerUsUrls;
            }
            ResourceDbLoader.initialized = true;
        }
    }
}
