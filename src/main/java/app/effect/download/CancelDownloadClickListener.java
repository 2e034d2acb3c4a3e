/*
 * Handles the close button of a running download dialog. It dismisses the adapter's dialog and
 * cancels the OkGo request tagged with position. It then swaps the row's spinner back to the
 * download icon, clears the 'summer_<index>' marker and rebinds the list.
 */
package app.effect.download;

import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.OkGo;

class CancelDownloadClickListener implements View.OnClickListener {

    final OnlineEffectAdapter adapter;
    final int position;
    final OnlineEffectAdapter.OnlineEffectViewHolder holder;
    final int index;

    CancelDownloadClickListener(OnlineEffectAdapter a, int pos, OnlineEffectAdapter.OnlineEffectViewHolder h, int idx) {
        adapter = a;
        position = pos;
        holder = h;
        index = idx;
    }

    @Override
    public void onClick(View v) {
        // Cancel the download request
        adapter.progressDialog.dismiss();
        OkGo.getInstance().cancelTag(Integer.valueOf(position));
        // Reset download UI state
        holder.loadingView.setVisibility(View.GONE);
        holder.loadingView.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);
        // Clear download marker in preferences
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("summer_" + index, null).apply();
        adapter.notifyDataSetChanged();
    }
}
