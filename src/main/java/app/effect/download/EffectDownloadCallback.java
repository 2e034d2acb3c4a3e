/*
 * Follows one OkGo file download for an OnlineEffectAdapter row and writes the zip to
 * fileDir/fileName. downloadProgress moves the dialog's bar and, on completion, reports the
 * elapsed time to analytics. onSuccess unzips into 'summer_<position>', marks the item downloaded
 * and selects it, while onError restores the row and clears its state. position names the
 * preference key and folder; index is the tag onError cancels, the adapter urls index and the
 * selection. Failed or slow downloads log which server was used and point adapter.urls at the list
 * chosen by ResourceDbLoader.forceRefresh.
 */
package app.effect.download;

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

// Download callback: handles progress, success (unzip + auto-select), and error
class EffectDownloadCallback extends FileCallback {

    final OnlineEffectAdapter adapter;
    final OnlineEffectAdapter.OnlineEffectViewHolder holder;
    final int position, index;
    final TextView statusText;
    final NumberProgressBar progressBar;
    /**
     * Milliseconds taken when the dialog opened; used only for the elapsed-time event.
     */
    final long startTime;

    EffectDownloadCallback(OnlineEffectAdapter a, String fileDir, String fileName,
                           OnlineEffectAdapter.OnlineEffectViewHolder h, int pos, int idx,
                           NumberProgressBar pb, TextView stat, long time) {
        super(fileDir, fileName);
        adapter = a;
        holder = h;
        position = pos;
        index = idx;
        progressBar = pb;
        statusText = stat;
        startTime = time;
    }

    @Override
    public void onError(Response<File> response) {
        // Dismisses the dialog, cancels the request, then resets the row so it shows the download
        // icon again.
        super.onError(response);
        adapter.progressDialog.dismiss();
        OkGo.getInstance().cancelTag(Integer.valueOf(index));
        holder.loadingView.setVisibility(View.GONE);
        holder.loadingView.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);
        // Clearing the key returns the item to the null state, from which a tap starts a fresh
        // download.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("summer_" + position, null).apply();

        // Deletes whatever partial file the failed request left behind; the body may be null,
        // hence the check.
        File file = response.body();
        if (file != null && file.exists()) {
            file.delete();
        }

        // The cn timeout event needs forceRefresh and a current URL containing a fixed encrypted
        // prefix; every other case is logged as us.
        if (ResourceDbLoader.forceRefresh && adapter.urls.get(index).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
            MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
        } else {
            MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
        }

        // adapter.urls then points at the list matching forceRefresh, and setting initialized true
        // lets a later slow completion show the busy toast.
        if (ResourceDbLoader.forceRefresh) {
            adapter.urls = ResourceDbLoader.summerCnUrls;
        } else {
            adapter.urls = ResourceDbLoader.summerUsUrls;
        }
        ResourceDbLoader.initialized = true;

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Response<File> response) {
        // When response.isSuccessful() is false, nothing here runs: the dialog stays open and the state stays
        // "downloading".
        if (response.isSuccessful()) {
            holder.loadingView.setVisibility(View.GONE);
            holder.loadingView.stop();
            // Extraction must come before the state becomes 'downloaded' and before the zip is
            // deleted, since it reads the zip by its absolute path.
            EffectUnzipper.extractEffect(adapter.context, response.body().getAbsolutePath(), "summer_" + position);
            PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("summer_" + position, "downloaded").apply();
            File file = response.body();
            if (file != null && file.exists()) {
                file.delete();
            }

            // With initialized false, the next slow completion shows no busy toast unless a
            // failure sets the flag again first.
            ResourceDbLoader.initialized = false;

            File file2 = new File(String.valueOf(adapter.cacheDir) + File.separator + "summer_" + position);

            adapter.selectedIndex = index;
            // The selected entry points at cacheDir/summer_<position>, the folder the extraction
            // fills.
            EffectRegistry.LocalEffectEntry WM = new EffectRegistry.LocalEffectEntry("summer_" + position, 3, file2.getPath(), "summer_" + position, "effect");
            if (adapter.listener != null) {
                adapter.listener.onEffectSelected(WM);
            }
            adapter.notifyDataSetChanged();
            // The dialog is dismissed last, after the listener and the list have received the new
            // selection.
            adapter.progressDialog.dismiss();
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // Fraction times 100, rounded: 512 of 2048 bytes gives 0.25, then 25.0, then a bar value
        // of 25. A totalSize of 0 makes the float division NaN or infinite, and Math.round turns
        // NaN into 0.
        float totalProgress = (float) progress.currentSize * 1.0f / (float) progress.totalSize;
        float pro = totalProgress * 1.0f * 100;
        int mProgress = Math.round(pro);
        progressBar.setProgress(mProgress);
        // Runs only once current equals total; elapsed seconds use integer division, so 30999 ms
        // counts as 30.
        if (progress.currentSize == progress.totalSize) {
            statusText.setText(adapter.context.getResources().getString(R.string.downloaded));

            long after = System.currentTimeMillis();
            long afterTime = (after - startTime) / 1000;
            // Every duration over 30 s is logged as '31', so 45 s logs '31'. Slow downloads also
            // get the same server logging and URL-list swap as onError.
            if (afterTime <= 30) {
                MobclickAgent.onEvent(adapter.context,"download_time_live_sticker_para",String.valueOf(afterTime));
            } else {
                MobclickAgent.onEvent(adapter.context,"download_time_live_sticker_para","31");

                // The toast shows only if initialized was already true before this completion, for
                // example after an earlier failure in onError.
                if (ResourceDbLoader.initialized) {
                    try {
                        ToastHelper.makeText(adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (ResourceDbLoader.forceRefresh && adapter.urls.get(index).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                    MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
                } else {
                    MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
                }

                if (ResourceDbLoader.forceRefresh) {
                    adapter.urls = ResourceDbLoader.summerCnUrls;
                } else {
                    adapter.urls = ResourceDbLoader.summerUsUrls;
                }
                ResourceDbLoader.initialized = true;
            }
        }
    }
}
