/*
 * Sends a "play_video" broadcast through the preview adapter's context when the video icon is
 * clicked, with no path or position attached.
 */
package com.image.singleselector.adapter;

import android.content.Intent;
import android.view.View;

class PlayVideoClickListener implements View.OnClickListener {
    final PreviewAdapter adapter;

    PlayVideoClickListener(PreviewAdapter previewAdapter) {
        this.adapter = previewAdapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.context.sendBroadcast(new Intent("play_video"));
    }
}
