/*
 * Handles a tap on a sticker tab that needs no download. It selects the tab, rebinds the adapter
 * and calls the adapter's item listener with a null folder path. It then clears the adapter's
 * downloading flag, reports tab "0" to analytics and stores 0 as sticker_tab_click_index. Position
 * 2 also sets clear_summer_red_point in shared preferences.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class StickerTabClickListener implements View.OnClickListener {
    final int position;
    final StickerTabAdapter stickerTabs;
    final StickerTabAdapter.StickerTabViewHolder holder;

    StickerTabClickListener(StickerTabAdapter stickerTabs, int position, StickerTabAdapter.StickerTabViewHolder holder) {
        this.stickerTabs = stickerTabs;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.position == 2) {
            PreferenceManager.getDefaultSharedPreferences(this.stickerTabs.context).edit().putBoolean("clear_summer_red_point", true).apply();
        }

        this.stickerTabs.selectedIndex = this.position;
        this.stickerTabs.notifyDataSetChanged();
        if (this.stickerTabs.itemClickListener != null) {
            // The null path tells the listener no folder applies, unlike
            // EmojiStickerClickListener, which passes the downloaded emojis folder.
            this.stickerTabs.itemClickListener.onItemClick(this.holder.itemView, this.position, null);
        }

        this.stickerTabs.downloading = false;
        MobclickAgent.onEvent(this.stickerTabs.context, "main_click_stickertab_para", String.valueOf(0));
        PreferenceManager.getDefaultSharedPreferences(this.stickerTabs.context).edit().putInt("sticker_tab_click_index", 0).apply();
    }
}
