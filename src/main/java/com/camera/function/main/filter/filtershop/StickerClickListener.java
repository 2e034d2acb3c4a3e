/*
 * Handles a tap on a sticker row's download control: it opens the download dialog for that group
 * and logs an analytics event naming it. Example: row 3 (LOVE) opens type 4, whose key is "heart",
 * and logs "love".
 */
package com.camera.function.main.filter.filtershop;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class StickerClickListener implements View.OnClickListener {
    final FilterShopAdapter adapter;
    final int position;

    StickerClickListener(FilterShopAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view){
        // The +1 shifts row indices 0 to 5 into download types 1 to 6, the numbering groupKeys,
        // groupIcons and StickerDownloadCallback all use.
        adapter.showDownloadDialog(position + 1);
        switch (position) {
            case 0:
                MobclickAgent.onEvent(adapter.context, "store_click_sticker_para", "emoji");
                break;
            case 1:
                MobclickAgent.onEvent(adapter.context, "store_click_sticker_para", "face");
                break;
            case 2:
                MobclickAgent.onEvent(adapter.context, "store_click_sticker_para", "glass");
                break;
            case 3:
                MobclickAgent.onEvent(adapter.context, "store_click_sticker_para", "love");
                break;
            case 4:
                MobclickAgent.onEvent(adapter.context, "store_click_sticker_para", "flicker");
                break;
            case 5:
                MobclickAgent.onEvent(adapter.context, "store_click_sticker_para", "star");
                break;
        }
    }
}
