/*
 * Handles a tap on the emoji sticker tab, whose download state is kept in default shared
 * preferences under "emojis". When the state is "downloaded" and the emojis folder under the
 * sticker path exists, it selects the tab and passes that folder's path to the adapter's item
 * listener. If the folder is gone, it clears the state and the selection. With no recorded state
 * and a network connection, it marks the state "downloading", shows the spinner and has
 * StickerTabAdapter fetch the pack; without a network it shows a toast.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.effect.storage.EffectPaths;

import com.camera.function.main.util.ResourceDbLoader;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class EmojiStickerClickListener implements View.OnClickListener {
    final int position;
    final StickerTabAdapter stickerTabs;
    final StickerTabAdapter.StickerTabViewHolder holder;

    EmojiStickerClickListener(StickerTabAdapter stickerTabs, int position, StickerTabAdapter.StickerTabViewHolder holder) {
        this.stickerTabs = stickerTabs;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The adapter's downloading flag is raised on every tap, whichever branch follows.
        this.stickerTabs.downloading = true;
        String state = PreferenceManager.getDefaultSharedPreferences(this.stickerTabs.context).getString("emojis", null);
        File emojiDir = new File(EffectPaths.getStickerPath() + File.separator + "emojis");
        // Both the preference and the folder are checked, because the preference can still say
        // "downloaded" after the files on disk are gone.
        if(state != null && state.equals("downloaded")) {
            if(emojiDir.exists() && emojiDir.isDirectory()) {
                this.stickerTabs.selectedIndex = this.position;
                this.stickerTabs.notifyDataSetChanged();
                if(this.stickerTabs.itemClickListener != null) {
                    this.stickerTabs.itemClickListener.onItemClick(this.holder.itemView, this.position, emojiDir.getAbsolutePath());
                }

                MobclickAgent.onEvent(this.stickerTabs.context, "main_click_stickertab_para", "7");
                PreferenceManager.getDefaultSharedPreferences(this.stickerTabs.context).edit().putInt("sticker_tab_click_index", 1).apply();
            } else {
                // Writing null to the preference removes the key, so the tab returns to the
                // not-downloaded state and the next tap can start a download.
                this.stickerTabs.selectedIndex = -1;
                PreferenceManager.getDefaultSharedPreferences(this.stickerTabs.context).edit().putString("emojis", null).apply();
                this.stickerTabs.notifyDataSetChanged();
            }
        } else if(ResourceDbLoader.isNetworkAvailable(this.stickerTabs.context)) {
            // A state of "downloading" skips this block, so repeated taps during a download do
            // nothing.
            if(state == null) {
                this.holder.progressBar.setVisibility(View.VISIBLE);
                this.holder.progressBar.start();
                this.holder.downloadIcon.setVisibility(View.GONE);
                PreferenceManager.getDefaultSharedPreferences(this.stickerTabs.context).edit().putString("emojis", "downloading").apply();
                StickerTabAdapter.launchDownload(this.stickerTabs, this.holder, this.position, "emojis");
                this.stickerTabs.context.sendBroadcast(new Intent("stop_sleep_timer"));
            }
        } else {
            // Any exception from building or showing the toast is printed and otherwise ignored.
            try {
                ToastHelper.makeText(this.stickerTabs.context, "No network", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
