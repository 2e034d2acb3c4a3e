/*
 * Runs on every dismissal of the download dialog, whether by a close control or the back key. It
 * cancels the OkGo request tagged with this position, the tag the request was started with.
 */
package com.camera.function.main.filter.filtershop;

import android.content.DialogInterface;

import com.lzy.okgo.OkGo;

class DownloadDismissListener implements DialogInterface.OnDismissListener {
    final FilterShopAdapter adapter;
    final int position;

    DownloadDismissListener(FilterShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        OkGo.getInstance().cancelTag(Integer.valueOf(position));
    }
}
