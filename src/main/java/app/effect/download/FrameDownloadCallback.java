/*
 * Receives OkGo's file download of one frame zip and keeps the adapter, the row holder and the
 * dialog in step with it. Progress ticks move the dialog's percentage bar, and the final tick
 * measures the elapsed seconds, treating more than 30 as a busy server. Success unpacks the zip
 * into frame_N, marks it downloaded, deletes the zip, selects the row and hands the entry to the
 * listener. Errors and slow downloads log an analytics event and replace adapter.urls with
 * ResourceDbLoader's frame list for the current forceRefresh value.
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

// 边框下载回调
class FrameDownloadCallback extends FileCallback {
    final int frameId;
    final EffectListAdapter2.EffectViewHolder holder;
    final int position;
    final NumberProgressBar progressBar;
    final TextView tipView;
    final long startTime;
    final EffectListAdapter2 adapter;

    /**
     * srcDir and srcExt go to FileCallback as the target folder and file name. showDownloadDialog
     * passes the Downloads subfolder and frame_N.zip.
     */
    FrameDownloadCallback(EffectListAdapter2 adapter, String srcDir, String srcExt, EffectListAdapter2.EffectViewHolder holder, int frameId, int position, NumberProgressBar progressBar, TextView tipView, long startTime) {
        super(srcDir, srcExt);
        this.adapter = adapter;
        this.holder = holder;
        this.frameId = frameId;
        this.position = position;
        this.progressBar = progressBar;
        this.tipView = tipView;
        this.startTime = startTime;
    }

    @Override
    public void onError(Response<File> liveResponse) {
        // Puts the row back to not-downloaded with the icon showing, and nulls the key so a later
        // tap can retry.
        super.onError(liveResponse);
        adapter.downloadDialog.dismiss();
        OkGo.getInstance().cancelTag(Integer.valueOf(position));
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redDot.setVisibility(View.GONE);
        SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        edior.putString("frame_" + frameId, null).apply();
        // Any file in the response is deleted; the null check covers errors that produced no file.
        File file = liveResponse.body();
        if (file != null && file.exists()) {
            file.delete();
        }
        // Matches the stored, still-encrypted URL against the leading characters of the
        // forceRefresh thumbnail base string to choose which timeout event to log with cachedPath.
        if (ResourceDbLoader.forceRefresh && adapter.urls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
            MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
        } else {
            MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
        }
        // Setting initialized true here is what allows the busy-server toast on a later slow
        // download.
        if (ResourceDbLoader.forceRefresh) {
            adapter.urls = ResourceDbLoader.frameCnUrls;
        } else {
            adapter.urls = ResourceDbLoader.frameUsUrls;
        }
        ResourceDbLoader.initialized = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Response<File> liveResponse) {
        // Acts only when the response reports success; any other response leaves the row and
        // dialog unchanged.
        if (liveResponse.isSuccessful()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.stop();
            // Unpacking comes before the zip is deleted because extractEffect reads from the zip's
            // absolute path.
            EffectUnzipper.extractEffect(adapter.context, liveResponse.body().getAbsolutePath(), "frame_" + frameId);
            SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
            edior.putString("frame_" + frameId, "downloaded").apply();
            File file = liveResponse.body();
            if (file != null && file.exists()) {
                file.delete();
            }
            // Cleared on success, so the next slow download shows no busy toast until an error or
            // another slow download sets the flag again.
            ResourceDbLoader.initialized = false;
            File frameFile = new File(adapter.cacheDir + File.separator + "frame_" + frameId);
            adapter.selectedPosition = position;
            // The entry points at the unpacked directory under cacheDir, so the listener can apply
            // the frame at once.
            EffectRegistry.LocalEffectEntry localEffectEntry = new EffectRegistry.LocalEffectEntry("frame_" + frameId, 3, frameFile.getPath(), "frame_" + frameId, "effect");
            if (adapter.listener != null) {
                adapter.listener.onEffectSelected(localEffectEntry);
            }
            adapter.notifyDataSetChanged();
            // Dismissal comes last, after the list has been rebound; it triggers
            // FrameDismissListener.
            adapter.downloadDialog.dismiss();
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        // Current size over total size, scaled to 100 and rounded in float math: 512 of 2048 bytes
        // gives 25.
        int progressVar = Math.round(progress.currentSize * 1.0f / progress.totalSize * 1.0f * 100.0f);
        this.progressBar.setProgress(progressVar);
        // Completion is detected here on the final progress tick, separately from onSuccess.
        if (progress.currentSize == progress.totalSize) {
            tipView.setText(adapter.context.getResources().getString(R.string.downloaded));
            // Whole seconds since the dialog opened. 45,000 ms gives 45, which is over 30, so "31"
            // is logged as a capped bucket and the slow-server steps run; 12 seconds logs "12".
            long deltTime = (System.currentTimeMillis() - startTime) / 1000;
            if (deltTime <= 30) {
                MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", String.valueOf(deltTime));
            } else {
                MobclickAgent.onEvent(adapter.context, "download_time_live_sticker_para", "31");
                // The toast appears only if initialized is already true, meaning an earlier error
                // or slow download has set it.
                if (ResourceDbLoader.initialized) {
                    try {
                        ToastHelper.makeText(adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (ResourceDbLoader.forceRefresh && adapter.urls.get(position).contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                    MobclickAgent.onEvent(adapter.context, "download_from_cn_server_timeout_para", ResourceDbLoader.cachedPath);
                } else {
                    MobclickAgent.onEvent(adapter.context, "download_from_us_server_timeout_para", ResourceDbLoader.cachedPath);
                }
                if (ResourceDbLoader.forceRefresh) {
                    adapter.urls = ResourceDbLoader.frameCnUrls;
                } else {
                    adapter.urls = ResourceDbLoader.frameUsUrls;
                }
                ResourceDbLoader.initialized = true;
            }
        }
    }
}
