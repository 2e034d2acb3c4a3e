/*
 * Handles a tap on an OnlineEffectAdapter row, using the 'summer_<position>' preference and the
 * matching folder under adapter.cacheDir. A downloaded item whose folder exists is selected and
 * passed to the adapter's listener. A downloaded item with no folder is reset to the null state. A
 * null item starts a download through showDownloadDialog when the network is up, and a
 * 'downloading' item ignores the tap.
 */
package app.effect.download;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.effect.storage.EffectRegistry;
import com.image.singleselector.toast.ToastHelper;

import java.io.File;

// Grid item click listener: handles download trigger and effect selection
class EffectItemClickListener implements View.OnClickListener {

    final OnlineEffectAdapter adapter;
    final int position;
    final int itemIndex;
    final OnlineEffectAdapter.OnlineEffectViewHolder holder;

    EffectItemClickListener(OnlineEffectAdapter a, int pos, int i, OnlineEffectAdapter.OnlineEffectViewHolder h){
        adapter = a;
        position = pos;
        itemIndex = i;
        holder = h;
    }

    @Override
    public void onClick(View v) {
        String state = PreferenceManager.getDefaultSharedPreferences(adapter.context).getString("summer_" + position, null);
        File file = new File(String.valueOf(adapter.cacheDir) + File.separator + "summer_" + position);
        if (state != null && state.equals("downloaded")) {
            // The preference alone is not enough: the folder must also exist, or else the
            // selection is cleared and the state reset so that the next tap downloads again.
            if (file.exists() && file.isDirectory()) {
                adapter.selectedIndex = itemIndex;
                EffectRegistry.LocalEffectEntry wm = new EffectRegistry.LocalEffectEntry("summer_" + position, 3, file.getPath(), "summer_" + position, "effect");
                if (adapter.listener != null) {
                    adapter.listener.onEffectSelected(wm);
                }
                adapter.notifyDataSetChanged();
            } else {
                adapter.clearSelection();
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("summer_" + position, null).apply();
            }
        } else {
            if (adapter.isNetworkAvailable(adapter.context)) {
                // 如果未下载，则进行下载操作
                if (state == null) {
                    holder.loadingView.setVisibility(View.VISIBLE);
                    holder.loadingView.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.redPoint.setVisibility(View.GONE);
                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("summer_" + position, "downloading").apply();
                    adapter.showDownloadDialog(holder, itemIndex, position);
                    // Stops the sleep timer during the download; DownloadDialogDismissListener
                    // sends the matching start_sleep_timer.
                    adapter.context.sendBroadcast(new Intent("stop_sleep_timer"));
                    // Items above 20 get their red point cleared for good once a download starts.
                    if (position > 20) {
                        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("summer_red_point_" + position, "clear").apply();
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
