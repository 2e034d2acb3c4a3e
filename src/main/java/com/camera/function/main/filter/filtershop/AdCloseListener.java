/*
 * Click handler for the ad close icon in the sticker download dialog. It dismisses the adapter's
 * current dialog and cancels the OkGo request tagged with this position.
 */
package com.camera.function.main.filter.filtershop;

import android.view.View;

import com.lzy.okgo.OkGo;

class AdCloseListener implements View.OnClickListener {
    final FilterShopAdapter adapter;
    final int position;

    AdCloseListener(FilterShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.downloadDialog.dismiss();
        OkGo.getInstance().cancelTag(Integer.valueOf(position));
    }
}
