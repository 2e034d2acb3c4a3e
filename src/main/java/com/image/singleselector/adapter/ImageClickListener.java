/*
 * Handles a tap on a media row. In selection mode it toggles the image in the adapter's selected
 * list and its overlay, testing contains first because selectImage appends without a duplicate
 * check. Otherwise it passes the image and the holder's current adapter position to the item-click
 * listener, if one is set.
 */
package com.image.singleselector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.image.singleselector.entry.Image;

class ImageClickListener implements View.OnClickListener {
    final ImageAdapter adapter;
    final Image image;
    final RecyclerView.ViewHolder holder;

    ImageClickListener(ImageAdapter imageAdapter, Image image, RecyclerView.ViewHolder holder) {
        this.adapter = imageAdapter;
        this.image = image;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.selectionMode) {
            if (this.adapter.selected.contains(this.image)) {
                this.adapter.deselectImage(this.image);
                this.adapter.setSelectionVisible((ImageAdapter.ImageHolder) this.holder, false);
            } else {
                this.adapter.selectImage(this.image);
                this.adapter.setSelectionVisible((ImageAdapter.ImageHolder) this.holder, true);
            }
        } else if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.image, this.holder.getAdapterPosition());
        }
    }
}
