/*
 * Click handler for the close frame of the sticker download dialog. It dismisses the adapter's
 * current dialog, then cancels the OkGo request tagged with the same position.
 */
package com.camera.function.main.filter.filtershop;

import android.view.View;

import com.lzy.okgo.OkGo;

class DownloadCloseListener implements View.OnClickListener {
    final FilterShopAdapter adapter;
    final int position;

    DownloadCloseListener(FilterShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view){
        adapter.downloadDialog.dismiss();
        OkGo.getInstance().cancelTag(Integer.valueOf(position));
    }
}
