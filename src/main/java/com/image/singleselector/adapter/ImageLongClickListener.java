/*
 * Handles a long press on a media row: it switches the adapter into selection mode and toggles the
 * image's selection and overlay the same way a tap does in that mode. Returning true consumes the
 * long press, so no tap is delivered as well.
 */
package com.image.singleselector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.image.singleselector.entry.Image;

class ImageLongClickListener implements View.OnLongClickListener {
    final ImageAdapter adapter;
    final Image image;
    final RecyclerView.ViewHolder holder;

    ImageLongClickListener(ImageAdapter imageAdapter, Image image, RecyclerView.ViewHolder holder) {
        this.adapter = imageAdapter;
        this.image = image;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.selectionMode = true;
        if (this.adapter.selected.contains(this.image)) {
            this.adapter.deselectImage(this.image);
            this.adapter.setSelectionVisible((ImageAdapter.ImageHolder) this.holder, false);
            return true;
        }
        this.adapter.selectImage(this.image);
        this.adapter.setSelectionVisible((ImageAdapter.ImageHolder) this.holder, true);
        return true;
    }
}
