/*
 * Handles a click on the sticker tab whose pack is stored under the "other" key. A pack marked
 * "downloaded" whose folder exists is selected and passed to itemClickListener. A marked pack
 * whose folder is missing is unmarked instead. Otherwise a download starts, but only when the
 * network is available and no state is stored; without network a toast is shown.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.effect.storage.EffectPaths;

import com.camera.function.main.util.ResourceDbLoader;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class StickerTabClickListener2 implements View.OnClickListener {
    final StickerTabAdapter adapter;
    final int position;
    final StickerTabAdapter.StickerTabViewHolder holder;

    StickerTabClickListener2(StickerTabAdapter adapter, int position, StickerTabAdapter.StickerTabViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Cleared on every click, before any branch runs.
        adapter.downloading = false;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(adapter.context);
        String string = sharedPreferences.getString("other", null);
        File other_folder = new File(EffectPaths.getStickerPath() + File.separator + "other");
        // The "downloaded" preference is not enough on its own; the folder must also exist as a
        // directory.
        if (string != null && string.equals("downloaded")) {
            if (other_folder.exists() && other_folder.isDirectory()) {
                adapter.selectedIndex = position;
                adapter.refreshDownloadState();
                if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onItemClick(holder.itemView, position, other_folder.getAbsolutePath());
                }
                MobclickAgent.onEvent(adapter.context, "main_click_stickertab_para", "8");
                // Stores tab index 2 rather than position.
                PreferenceManager.getDefaultSharedPreferences(adapter.context)
                        .edit()
                        .putInt("sticker_tab_click_index", 2)
                        .apply();
            } else {
                // Folder missing: deselect the tab and clear the mark so a later click can
                // download again.
                adapter.selectedIndex = -1;
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("other", null).apply();
                adapter.refreshDownloadState();
            }
        } else if (ResourceDbLoader.isNetworkAvailable(adapter.context)) {
            // Only a null value starts a download; a stored "downloading" makes this click do
            // nothing.
            if (string == null) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.start();
                holder.downloadIcon.setVisibility(View.GONE);
                // The "downloading" mark is written before launchDownload, so repeat clicks fall
                // through until StickerDownloadCallback stores "downloaded" or null.
                PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString("other", "downloading").apply();
                StickerTabAdapter.launchDownload(adapter, holder, position, "other");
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
