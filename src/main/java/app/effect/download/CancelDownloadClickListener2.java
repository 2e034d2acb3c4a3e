/*
 * Handles the close control of a download dialog. It dismisses the adapter's dialog and cancels
 * the request tagged with the item's number. It then puts the row back to its not-downloaded look,
 * clears that item's saved state and redraws the list.
 */
package app.effect.download;

import android.preference.PreferenceManager;
import android.view.View;

class CancelDownloadClickListener2 implements View.OnClickListener {
    final int position;
    final EffectAdapter.EffectViewHolder holder;
    final EffectAdapter adapter;
    final int itemIndex;

    CancelDownloadClickListener2(EffectAdapter adapter, int itemIndex, final EffectAdapter.EffectViewHolder holder, int position) {
        this.adapter = adapter;
        // The field position takes the second constructor argument and itemIndex takes the fourth.
        // position serves as the request tag and itemIndex builds the preference key.
        this.position = itemIndex;
        this.holder = holder;
        this.itemIndex = position;
    }

    @Override
    public void onClick(View v) {
        adapter.downloadDialog.dismiss();
        com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(position));
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("scenes_" + itemIndex, null).apply();
        adapter.notifyDataSetChanged();
    }
}
