/*
 * Receives the result of one effect zip download. It writes progress into the dialog; on success
 * it unpacks the zip, marks the effect downloaded, selects it and notifies the adapter's listener;
 * on failure it resets the row. The failure path, and a completed download that took more than 30
 * seconds, both log which server was slow and switch the adapter's URL list between the two sets
 * held by ResourceDbLoader, picking one by forceRefresh. The shared ResourceDbLoader.initialized
 * flag is set true on those paths and false after a success.
 */
package app.effect.download;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.effect.storage.EffectRegistry;
import app.effect.storage.EffectUnzipper;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.camera.function.main.util.ResourceDbLoader;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.lzy.okgo.model.Progress;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class EffectDownloadCallback2 extends com.lzy.okgo.callback.FileCallback {
    final EffectAdapter adapter;
    final TextView progressText;
    final NumberProgressBar progressBar;
    final int position;
    final int itemIndex;
    final EffectAdapter.EffectViewHolder holder;
    final long startTime;

    EffectDownloadCallback2(EffectAdapter adapter, String path, String name, EffectAdapter.EffectViewHolder holder, int itemIndex, int position, NumberProgressBar nBar, TextView txt, long time) {
        super(path, name);
        this.adapter = adapter;
        this.holder = holder;
        // position takes the constructor's itemIndex argument, and itemIndex takes its position
        // argument. itemIndex serves as the request tag and URL index, while position builds the
        // scenes_ key.
        this.position = itemIndex;
        this.itemIndex = position;
        this.progressBar = nBar;
        this.progressText = txt;
        this.startTime = time;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<File> response) {
        super.onError(response);
        adapter.downloadDialog.dismiss();
        com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(itemIndex));
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);

        holder.redPoint.setVisibility(View.GONE);
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("scenes_" + position, null).apply();

        // Any partly written file is deleted so a later attempt starts fresh.
        File downloadFile = response.body();

        if (downloadFile != null && downloadFile.exists()) {
            downloadFile.delete();
        }

        // The server named in the event depends on forceRefresh together with whether the URL
        // contains a fixed marker substring.
        if (ResourceDbLoader.forceRefresh && adapter.effectUrls.get(itemIndex).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
            MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
        } else {
            MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
        }

        // Later downloads use the URL list chosen here.
        if (ResourceDbLoader.forceRefresh) {
            adapter.effectUrls = ResourceDbLoader.scenesCnUrls;
        } else {
            adapter.effectUrls = ResourceDbLoader.scenesUsUrls;
        }

        ResourceDbLoader.initialized = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<File> response) {
        if (response.isSuccessful()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            // Unpacking must finish before the zip is deleted below, because it reads from the
            // zip's path.
            EffectUnzipper.extractEffect(adapter.context, response.body().getAbsolutePath(), "scenes_" + position);
            PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("scenes_" + position, "downloaded").apply();

            File downloadFile = response.body();

            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }

            ResourceDbLoader.initialized = false;

            File effectFile = new File(adapter.cacheDir + File.separator + "scenes_" + position);
            adapter.selectedPosition = position;

            // Entry of type 3 pointing at the unpacked folder. The listener receives it as the
            // newly chosen effect.
            EffectRegistry.LocalEffectEntry item = new EffectRegistry.LocalEffectEntry("scenes_" + position, 3, effectFile.getPath(), "scenes_" + position, "effect");
            if (adapter.changeListener != null) {
                adapter.changeListener.onEffectSelected(item);
            }
            adapter.notifyDataSetChanged();
            adapter.downloadDialog.dismiss();
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // Percentage computed in float arithmetic; for example, 512 of 2048 bytes gives 25. With a
        // total of 0 the division yields NaN or infinity, which Math.round turns into 0 or
        // Integer.MAX_VALUE.
        int p = Math.round(progress.currentSize * 1f / progress.totalSize * 1f * 100);
        progressBar.setProgress(p);
        if (progress.currentSize == progress.totalSize) {
            progressText.setText(adapter.context.getResources().getString(R.string.downloaded));

            long endReq = System.currentTimeMillis();
            // Whole seconds by integer division; for example, 45900 ms gives 45. Any time over 30
            // seconds is reported as the single bucket 31.
            long spending = (endReq - startTime) / 1000;

            if (spending <= 30) {
                MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", String.valueOf(spending));
            } else {
                MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", "31");

                // The toast appears only while initialized is true. After a success resets it to
                // false, the next slow download stays silent but sets it back to true.
                if (ResourceDbLoader.initialized) {
                    try {
                        ToastHelper.makeText(adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (ResourceDbLoader.forceRefresh && adapter.effectUrls.get(itemIndex).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                    MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
                } else {
                    MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
                }

                if (ResourceDbLoader.forceRefresh) {
                    adapter.effectUrls = ResourceDbLoader.scenesCnUrls;
                } else {
                    adapter.effectUrls = ResourceDbLoader.scenesUsUrls;
                }

                ResourceDbLoader.initialized = true;
            }
        }
    }
}
