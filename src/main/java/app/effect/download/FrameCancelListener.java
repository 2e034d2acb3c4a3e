/*
 * Handles the download dialog's close button for one frame. It dismisses the adapter's current
 * dialog and cancels the OkGo request tagged with the row position. It then returns the row to the
 * download icon with spinner and red dot hidden, writes null to frame_N so a later tap starts
 * fresh, and rebinds the list.
 */
package app.effect.download;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.OkGo;

class FrameCancelListener implements View.OnClickListener {
    final int position;
    final EffectListAdapter2.EffectViewHolder holder;
    final int frameId;
    final EffectListAdapter2 adapter;

    FrameCancelListener(EffectListAdapter2 adapter, int position, EffectListAdapter2.EffectViewHolder holder, int frameId) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.frameId = frameId;
    }

    @Override
    public void onClick(View view) {
        adapter.downloadDialog.dismiss();
        OkGo.getInstance().cancelTag(Integer.valueOf(position));
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redDot.setVisibility(View.GONE);
        SharedPreferences.Editor edior = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        edior.putString("frame_" + frameId, null).apply();
        adapter.notifyDataSetChanged();
    }
}
