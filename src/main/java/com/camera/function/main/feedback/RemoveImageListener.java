/*
 * Cancel-icon handler that removes one attached image from the shared path list, redraws the grid
 * and sends a "refresh_image_path" broadcast.
 */
package com.camera.function.main.feedback;

import android.content.Intent;
import android.view.View;

class RemoveImageListener implements View.OnClickListener {
    final ImageAdapter adapter;
    final int position;

    RemoveImageListener(ImageAdapter imageAdapter, int position) {
        this.adapter = imageAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        this.adapter.images.remove(this.position);
        this.adapter.notifyDataSetChanged();
        this.adapter.context.sendBroadcast(new Intent("refresh_image_path"));
    }
}
