/*
 * Handles the close button of the download dialog: it dismisses the dialog, cancels the OkGo
 * request tagged with the row position, swaps the spinner back to the download icon and clears the
 * stored "50109_" state.
 */
package app.effect.download;

import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.OkGo;

class CancelClickListener implements View.OnClickListener {
    final EffectListAdapter adapter;
    final int position;
    final EffectListAdapter.ViewHolder holder;
    final int effectId;

    CancelClickListener(EffectListAdapter adapter, int position, EffectListAdapter.ViewHolder holder, int effectId) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.effectId = effectId;
    }

    @Override
    public void onClick(View v) {
        adapter.downloadDialog.dismiss();
        OkGo.getInstance().cancelTag(position);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        // Writing null returns the item to the state in which DownloadClickListener starts a new
        // download on the next tap.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("50109_" + effectId, null).apply();
        adapter.notifyDataSetChanged();
    }
}
