/*
 * Handles a tap on an effect row. Row 0 selects no effect, and a row marked downloaded whose
 * folder exists is selected and passed to the adapter's listener. A downloaded mark without a
 * folder clears both the selection and the mark. A row with no state starts a download when the
 * network is up. The preference key scenes_<position> carries the row's state between this
 * listener, the adapter and the download callback.
 */
package app.effect.download;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.effect.storage.EffectRegistry;
import com.image.singleselector.toast.ToastHelper;

import java.io.File;

class SceneClickListener implements View.OnClickListener {
    final int position;
    final EffectAdapter.EffectViewHolder holder;
    final EffectAdapter adapter;

    SceneClickListener(EffectAdapter adapter, int position, final EffectAdapter.EffectViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final int sceneIndex = position;

        // Row 0 is the no-effect entry, so the listener receives null.
        if (sceneIndex == 0) {
            adapter.selectedPosition = sceneIndex;
            if (adapter.changeListener != null) {
                adapter.changeListener.onEffectSelected(null);
            }
            adapter.notifyDataSetChanged();
        } else {

            String sceneUnzipPath = PreferenceManager.getDefaultSharedPreferences(adapter.context).getString("scenes_" + sceneIndex, null);
            File sceneCacheDir = new File(adapter.cacheDir + File.separator + "scenes_" + sceneIndex);
            if (sceneUnzipPath != null && sceneUnzipPath.equals("downloaded")) {
                if (sceneCacheDir.exists() && sceneCacheDir.isDirectory()) {
                    adapter.selectedPosition = position;
                    EffectRegistry.LocalEffectEntry item2 = new EffectRegistry.LocalEffectEntry("scenes_" + sceneIndex, 3, sceneCacheDir.getPath(), "scenes_" + sceneIndex, "effect");
                    if (adapter.changeListener != null) {
                        adapter.changeListener.onEffectSelected(item2);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // The folder is gone, so the mark is cleared and the next tap downloads again.
                    adapter.clearSelection();
                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("scenes_" + sceneIndex, null).apply();
                }
            } else {
                boolean networkAvailable = adapter.isNetworkAvailable(adapter.context);
                if (!networkAvailable) {
                    try {
                        ToastHelper.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (sceneUnzipPath == null) {
                    // Only a row with no state starts a download. A row already marked downloading
                    // does nothing here, so repeated taps do not send a second request.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.redPoint.setVisibility(View.GONE);

                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("scenes_" + sceneIndex, "downloading").apply();
                    // The download lists skip the no-effect row, hence position - 1. Tapping row 3
                    // fetches list entry 2, while the state key stays scenes_3.
                    adapter.showDownloadDialog(holder, position - 1, sceneIndex);
                    adapter.context.sendBroadcast(new Intent("stop_sleep_timer"));

                    // Rows above 12 have their red-point key set to clear once a download starts.
                    if (sceneIndex > 12) {
                        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("scenes_red_point_" + sceneIndex, "clear").apply();
                    }
                }
            }
        }
    }
}
