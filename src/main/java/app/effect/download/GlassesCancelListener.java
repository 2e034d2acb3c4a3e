/*
 * Handles the close button of a glasses download dialog belonging to OnlineEffectAdapter2. It
 * dismisses adapter.dialog and cancels the OkGo request tagged with the row position. It then
 * returns the row to the download icon with spinner and red dot hidden, writes null to glasses_N
 * so the item counts as not downloaded, and rebinds the list.
 */
package app.effect.download;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.OkGo;

class GlassesCancelListener implements View.OnClickListener {
    final int position;
    final OnlineEffectAdapter2.OnlineEffectViewHolder holder;
    final int glassesId;
    final OnlineEffectAdapter2 adapter;

    GlassesCancelListener(OnlineEffectAdapter2 adapter, int position, OnlineEffectAdapter2.OnlineEffectViewHolder holder, int glassesId) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.glassesId = glassesId;
    }

    @Override
    public void onClick(View view) {
        adapter.dialog.dismiss();
        OkGo.getInstance().cancelTag(Integer.valueOf(position));
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);
        SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        edior.putString("glasses_" + glassesId, null).apply();
        adapter.notifyDataSetChanged();
    }
}
