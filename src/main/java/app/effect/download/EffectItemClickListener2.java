/*
 * Handles a tap on one effect row of EffectAdapter3, and acts only when the adapter's name list
 * has exactly ResourceDbLoader.newSize entries. If the effect is stored as "downloaded" and its
 * folder exists, the tap selects it and passes it to the listener; if the folder is missing, the
 * tap resets the state. Otherwise, when a network is available, a null state starts a download:
 * the state is set to "downloading" and the dialog opens. A stored "downloading" state makes the
 * tap do nothing beyond the network check.
 */
package app.effect.download;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.camera.function.main.util.ResourceDbLoader;
import com.image.singleselector.toast.ToastHelper;

import app.effect.storage.EffectRegistry;

import java.io.File;

class EffectItemClickListener2 implements View.OnClickListener {

    final int position;
    final EffectAdapter3.EffectViewHolder holder;
    /**
     * Suffix of the new_red_point_ preference key that is cleared on the first download tap.
     */
    final int redPointIndex;
    final EffectAdapter3 adapter;

    EffectItemClickListener2(EffectAdapter3 adapter1, int position, EffectAdapter3.EffectViewHolder holder, int redPointIndex) {
        adapter = adapter1;
        this.position = position;
        this.holder = holder;
        this.redPointIndex = redPointIndex;
    }

    @Override
    public void onClick(View view) {
        // If the name list size differs from newSize, the whole tap is ignored.
        if (adapter.effectNames.size() == ResourceDbLoader.newSize) {
            String name = adapter.effectNames.get(position);
            String state = PreferenceManager.getDefaultSharedPreferences(adapter.context).getString(name, null);
            File effectDir = new File(adapter.effectDir + File.separator + name);
            if (state != null && state.equals("downloaded")) {
                if (effectDir.exists() && effectDir.isDirectory()) {
                    adapter.selectedPosition = position;
                    EffectRegistry.LocalEffectEntry entry = new EffectRegistry.LocalEffectEntry(name, 3, effectDir.getPath(), name, "effect");
                    if (adapter.listener != null) {
                        adapter.listener.onEffectChanged(entry);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Marked as downloaded but the folder is gone: reset the state
                    adapter.clearSelection();
                    // With the key removed, the next tap with a network takes the download path.
                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(name, null).apply();
                }
                return;
            }
            // Any state other than a usable "downloaded" one needs a network; without one the tap
            // only shows a toast.
            if (!adapter.isNetworkAvailable(adapter.context)) {
                try {
                    ToastHelper.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (state == null) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.start();
                holder.downloadIcon.setVisibility(View.GONE);
                holder.redPoint.setVisibility(View.GONE);
                // Written before the dialog opens. A second tap while the request runs then finds
                // "downloading" and starts nothing.
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(name, "downloading").apply();
                adapter.showDownloadDialog(holder, position, name);
                // Paired with the start_sleep_timer broadcast that SleepTimerDismissListener2
                // sends when the dialog is dismissed.
                adapter.context.sendBroadcast(new Intent("stop_sleep_timer"));
                // Only the first newRedPointCount positions carry a new badge. For example, with a
                // count of 5, taps on positions 0 to 4 mark their key "clear".
                if (ResourceDbLoader.newRedPointCount != 0 && position < ResourceDbLoader.newRedPointCount) {
                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("new_red_point_" + redPointIndex, "clear").apply();
                }
            }
        }
    }
}
