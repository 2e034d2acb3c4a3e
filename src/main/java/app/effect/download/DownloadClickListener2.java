/*
 * Handles a tap on one frame item of an EffectListAdapter2 list, using the shared-preference key
 * "frame_<id>" as that item's download state. A "downloaded" state with its folder present selects
 * the item and hands a local effect entry to the adapter's listener. A missing state with a
 * network instead marks the item "downloading" and opens the adapter's download dialog.
 */
package app.effect.download;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.effect.storage.EffectRegistry;
import com.image.singleselector.toast.ToastHelper;

import java.io.File;

class DownloadClickListener2 implements View.OnClickListener {
    final EffectListAdapter2 frameAdapter;
    final int frameId;
    final int position;
    final EffectListAdapter2.EffectViewHolder holder;

    DownloadClickListener2(EffectListAdapter2 adapter, int id, int pos, EffectListAdapter2.EffectViewHolder holder) {
        this.frameAdapter = adapter;
        this.frameId = id;
        this.position = pos;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // For frameId 20, both the preference key and the folder name are "frame_20", and the
        // folder sits directly under the adapter's cacheDir.
        String state = PreferenceManager.getDefaultSharedPreferences(this.frameAdapter.context).getString("frame_" + this.frameId, null);
        File frameDir = new File(frameAdapter.cacheDir + File.separator + "frame_" + frameId);

        if (state != null && state.equals("downloaded")) {
            if (frameDir.exists() && frameDir.isDirectory()) {
                frameAdapter.selectedPosition = position;
                EffectRegistry.LocalEffectEntry effect = new EffectRegistry.LocalEffectEntry("frame_" + frameId, 3, frameDir.getPath(), "frame_" + frameId, "effect");
                if (frameAdapter.listener != null) {
                    frameAdapter.listener.onEffectSelected(effect);
                }
                frameAdapter.notifyDataSetChanged();
            } else {
                // The folder is gone, so the stale "downloaded" mark is erased; this tap selects
                // nothing and starts no download, and the next tap takes the null-state path.
                frameAdapter.clearSelection();
                PreferenceManager.getDefaultSharedPreferences(frameAdapter.context).edit().putString("frame_" + frameId, null).apply();
            }
            return;
        }

        if (frameAdapter.isNetworkAvailable(frameAdapter.context)) {
            // A "downloading" state with a network falls through, so repeated taps do not open a
            // second dialog for the same frame.
            if (state == null) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.start();
                holder.downloadIcon.setVisibility(View.GONE);
                holder.redDot.setVisibility(View.GONE);
                PreferenceManager.getDefaultSharedPreferences(frameAdapter.context).edit().putString("frame_" + frameId, "downloading").apply();

                frameAdapter.showDownloadDialog(holder, position, frameId);

                frameAdapter.context.sendBroadcast(new Intent("stop_sleep_timer"));

                // The red-dot mark is only written for ids above 15.
                if (frameId > 15) {
                    PreferenceManager.getDefaultSharedPreferences(frameAdapter.context).edit().putString("frame_red_point_" + frameId, "clear").apply();
                }
            }
        } else {
            // Any failure while showing the toast is printed, not thrown.
            try {
                ToastHelper.makeText(frameAdapter.context, "No network", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
