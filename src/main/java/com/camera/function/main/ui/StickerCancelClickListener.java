/*
 * Handles the close button of a sticker download dialog. It dismisses the dialog, cancels the OkGo
 * request tagged with the tab position, resets the tab's spinner and download icon, and clears the
 * tab's stored download state.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.lzy.okgo.OkGo;

class StickerCancelClickListener implements View.OnClickListener {

    final StickerTabAdapter2 adapter;
    final int position;
    final StickerTabAdapter2.TabViewHolder holder;
    final String prefKey;

    StickerCancelClickListener(StickerTabAdapter2 adapter2, int index, StickerTabAdapter2.TabViewHolder viewHolder, String key) {
        this.adapter = adapter2;
        this.position = index;
        this.holder = viewHolder;
        this.prefKey = key;
    }

    public void onClick(View v) {
        this.adapter.downloadDialog.dismiss();
        // The tag must equal the one set by request.tag(index) in showDownloadDialog, so it is
        // boxed from the same int position.
        OkGo.getInstance().cancelTag(Integer.valueOf(this.position));
        this.holder.progressView.setVisibility(View.INVISIBLE);
        this.holder.progressView.stop();
        this.holder.downloadIcon.setVisibility(View.VISIBLE);
        // Passing null to putString removes the key. Later reads of this key therefore return
        // their default, which leads to the download-icon state when the tab is bound.
        PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit().putString(this.prefKey, null).apply();
    }

}
