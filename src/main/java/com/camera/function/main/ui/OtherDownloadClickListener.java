/*
 * Handles a click on the "other" sticker tab, using the "other" string preference as its download
 * state. "downloaded" plus an existing folder selects the tab and hands the folder path to the
 * item listener. null with a network starts a download, and any other value is ignored. With no
 * network a toast appears.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.effect.storage.EffectPaths;

import com.camera.function.main.util.ResourceDbLoader;
import com.image.singleselector.toast.ToastHelper;

import java.io.File;

/**
 * 其他下载按钮点击监听器
 */
class OtherDownloadClickListener implements View.OnClickListener {
    final StickerTabAdapter2 adapter;
    final int position;
    final StickerTabAdapter2.TabViewHolder holder;

    OtherDownloadClickListener(StickerTabAdapter2 adapter, int position, StickerTabAdapter2.TabViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String status = PreferenceManager.getDefaultSharedPreferences(adapter.context).getString("other", null);
        File otherDir = new File(EffectPaths.getStickerPath() + File.separator + "other");
        
        // The folder is checked as well as the preference, because the preference can say
        // "downloaded" after the files are gone.
        if (status != null && status.equals("downloaded")) {
            if (otherDir.exists() && otherDir.isDirectory()) {
                adapter.selectedIndex = position;
                adapter.notifyDataSetChanged();
                if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onItemClick(holder.itemView, position, otherDir.getAbsolutePath());
                }
            } else {
                // The selection is cleared and the state reset to null, so the tab shows as not
                // downloaded and the next click fetches it again.
                adapter.selectedIndex = -1;
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("other", null).apply();
                adapter.notifyDataSetChanged();
            }
        } else {
            if (ResourceDbLoader.isNetworkAvailable(adapter.context)) {
                // A "downloading" state skips this block, which keeps a second tap from starting a
                // parallel transfer.
                if (status == null) {
                    holder.progressView.setVisibility(View.VISIBLE);
                    holder.progressView.start();
                    holder.downloadIcon.setVisibility(View.GONE);
                    // The state is written before showing the dialog so that any tap after this
                    // point sees the download as running.
                    PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("other", "downloading").apply();
                    adapter.showDownloadDialog(holder, position, "other");
                    adapter.context.sendBroadcast(new Intent("stop_sleep_timer"));
                }
            } else {
                try {
                    ToastHelper.makeText(adapter.context, "No network", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
