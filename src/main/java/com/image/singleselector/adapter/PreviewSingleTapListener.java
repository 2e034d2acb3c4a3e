/*
 * Turns a single tap on a preview image into a "dismiss_share_anima" broadcast through the
 * adapter's context, with no extra data.
 */
package com.image.singleselector.adapter;

import android.content.Intent;

import com.zalsatia.adjust.ImageViewTouch;

class PreviewSingleTapListener implements ImageViewTouch.SingleTapListener {
    final PreviewAdapter adapter;

    PreviewSingleTapListener(PreviewAdapter previewAdapter) {
        this.adapter = previewAdapter;
    }

    @Override
    public void onSingleTap() {
        this.adapter.context.sendBroadcast(new Intent("dismiss_share_anima"));
    }
}
