/*
 * Handles the close tap on an effect's download dialog. It stops the request tagged with the row
 * position, puts the row back to its not-downloaded look and erases the effect's saved state, so a
 * later tap can start the download again.
 */
package app.effect.download;

import android.preference.PreferenceManager;
import android.view.View;

class CancelDownloadListener implements View.OnClickListener {

    final EffectAdapter3.EffectViewHolder holder;
    final String effectName;
    final int position;
    final EffectAdapter3 adapter;

    CancelDownloadListener(EffectAdapter3 adapter1, int position1, EffectAdapter3.EffectViewHolder holder1, String effectName1) {
        adapter = adapter1;
        position = position1;
        holder = holder1;
        effectName = effectName1;
    }

    @Override
    public void onClick(View view) {
        adapter.downloadDialog.dismiss();
        // Cancels by the boxed row position, so it only reaches a request whose tag is that
        // position.
        com.lzy.okgo.OkGo.getInstance().cancelTag(Integer.valueOf(position));
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.stop();
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.redPoint.setVisibility(View.GONE);
        // A null value removes the key, and EffectItemClickListener2 starts a download only when
        // the state it reads back is null.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(effectName, null).apply();
        adapter.notifyDataSetChanged();
    }
}
