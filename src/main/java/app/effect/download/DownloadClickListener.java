/*
 * Decides what a tap on an effect row does from its stored "50109_" state. With no state and a
 * network, it shows the spinner, marks the key "downloading", starts the download and broadcasts
 * "stop_sleep_timer". A tap while the state is "downloading" does nothing. A "downloaded" item
 * whose folder exists becomes the selected effect and is passed to the listener.
 */
package app.effect.download;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;

import app.effect.storage.EffectRegistry;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
    final EffectListAdapter adapter;
    final int effectNumber;
    final EffectListAdapter.ViewHolder holder;
    final int position;

    DownloadClickListener(EffectListAdapter adapter, int effectNumber, int position, EffectListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.effectNumber = effectNumber;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String value1 = PreferenceManager.getDefaultSharedPreferences(adapter.context).getString("50109_" + effectNumber, null);
        final File file = new File(adapter.cacheDir + File.separator + "50109_" + effectNumber);
        // Any value other than "downloaded", including null and "downloading", takes the download
        // branch.
        if (value1 == null || !value1.equals("downloaded")){
            if (EffectListAdapter.checkNetwork(adapter, adapter.context)){
                // Only a null state starts a download, so repeated taps during a transfer do not
                // start a second request.
                if (value1 == null) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    // The state is written before startDownload so the row reads as busy while the
                    // request runs; DownloadCallback later replaces it with "downloaded" or null.
                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("50109_" + effectNumber, "downloading").apply();
                    EffectListAdapter.startDownload(adapter, holder, position, effectNumber);
                    adapter.context.sendBroadcast(new Intent("stop_sleep_timer"));
                }
            } else {
                try {
                    ToastHelper.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            // A file with the right name that is not a directory counts as missing.
            if (file.exists() && file.isDirectory()) {
                adapter.selectedIndex = position;
                EffectRegistry.LocalEffectEntry bean = new EffectRegistry.LocalEffectEntry("50109_" + effectNumber, 3, file.getPath(), "50109_" + effectNumber, "effect");
                if (adapter.effectListener != null) {
                    adapter.effectListener.onEffectSelected(bean);
                }
                adapter.notifyDataSetChanged();
            }else {
                // The stored state says downloaded but the folder is gone, so forget it
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("50109_" + effectNumber, null).apply();
                adapter.clearSelection();
            }
        }
    }
}
