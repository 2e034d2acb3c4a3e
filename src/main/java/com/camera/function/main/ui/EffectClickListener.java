/*
 * Handles a tap that aborts a sticker-tab download: it dismisses the adapter's download dialog,
 * cancels OkGo requests tagged with the item position (boxed as an Integer), hides and zeroes the
 * row's progress bar, shows the download icon again, and stores null under the given preference
 * key.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.OkGo;

class EffectClickListener implements View.OnClickListener {
    final StickerTabAdapter owner;
    final int position;
    final StickerTabAdapter.StickerTabViewHolder holder;
    final String prefKey;

    EffectClickListener(StickerTabAdapter adapter, int itemPosition, StickerTabAdapter.StickerTabViewHolder viewHolder, String key) {
        owner = adapter;
        position = itemPosition;
        holder = viewHolder;
        prefKey = key;
    }

    @Override
    public void onClick(View view) {
        owner.downloadDialog.dismiss();
        OkGo.getInstance().cancelTag(Integer.valueOf(position));
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.progressBar.setProgress(0);
        holder.downloadIcon.setVisibility(View.VISIBLE);
        PreferenceManager.getDefaultSharedPreferences(owner.context).edit().putString(prefKey, null).apply();
    }
}
