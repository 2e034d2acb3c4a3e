/*
 * Handles a tap on one glasses row of OnlineEffectAdapter2, deciding from the glasses_N preference
 * and the unpacked directory under storageDir. A downloaded item whose directory exists is
 * selected and passed to changeListener. If that directory is gone, the stale state is cleared and
 * the selection removed. An item with no state starts a download when a network is available;
 * otherwise a short "No network" toast appears.
 */
package app.effect.download;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.effect.storage.EffectRegistry;
import com.image.singleselector.toast.ToastHelper;

import java.io.File;

class GlassesClickListener implements View.OnClickListener {
    final int glassesId;
    final int position;
    final OnlineEffectAdapter2.OnlineEffectViewHolder holder;
    final OnlineEffectAdapter2 adapter;

    GlassesClickListener(OnlineEffectAdapter2 adapter, int glassesId, int position, OnlineEffectAdapter2.OnlineEffectViewHolder holder) {
        this.adapter = adapter;
        this.glassesId = glassesId;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A state of "downloading" skips the first branch and reaches the network branch, where it
        // does nothing because only a null state starts a download.
        String state = PreferenceManager.getDefaultSharedPreferences(adapter.context).getString("glasses_" + glassesId, null);
        File onlineGlasses = new File(adapter.storageDir + File.separator + "glasses_" + glassesId);
        if (state != null && state.equals("downloaded")) {
            if (onlineGlasses.exists() && onlineGlasses.isDirectory()) {
                adapter.selectedPosition = position;
                EffectRegistry.LocalEffectEntry localEffectEntry = new EffectRegistry.LocalEffectEntry("glasses_" + glassesId, 3, onlineGlasses.getPath(), "glasses_" + glassesId, "effect");
                if (adapter.changeListener != null) {
                    adapter.changeListener.onEffectSelected(localEffectEntry);
                }
                adapter.notifyDataSetChanged();
            } else {
                //如果资源文件删除了，要判断一下缓存文件的记录。
                SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
                edior.putString("glasses_" + glassesId, null).apply();
                adapter.clearSelection();
            }
        } else {
            if (adapter.isNetworkAvailable(adapter.context)) {
                if (state == null) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.redPoint.setVisibility(View.GONE);
                    // The key is set to "downloading" before the dialog opens, and
                    // stop_sleep_timer is broadcast right after the download dialog is requested.
                    SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
                    edior.putString("glasses_" + glassesId, "downloading").apply();
                    adapter.showDownloadDialog(holder, position, glassesId);

                    adapter.context.sendBroadcast(new Intent("stop_sleep_timer"));
                    // Ids above 15 have their dot marked cleared, for example
                    // glasses_red_point_16, using the same editor.
                    if (glassesId > 15) {
                        edior.putString("glasses_red_point_" + glassesId, "clear").apply();
                    }
                }
            } else {
                try {
                    ToastHelper.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
