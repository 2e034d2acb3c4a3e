/*
 * Shows a tapped grid image in the activity's preview area and records what the detail dialog
 * later needs.
 */
package com.zalsatia.edit;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetec.editimagesingleselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

class ImagePreviewListener implements ImageAdapter.ImageZoomListener {
    final EditImageSelectActivity activity;

    ImagePreviewListener(EditImageSelectActivity editImageSelectActivity) {
        this.activity = editImageSelectActivity;
    }

    @Override
    public void onImageZoom(Image image, int position) {
        String path = image.getPath();
        RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this.activity).load(path);
        // Glide loads the path into imageShow, center-cropped and without disk caching.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.centerCrop();
        requestBuilder.into(this.activity.imageShow);
        // The full file is also decoded so ImageDetailClickListener can read its width and height.
        this.activity.currentBitmap = BitmapFactory.decodeFile(path);
        // The detail dialog looks this path up in MediaStore.
        this.activity.pendingTag = path;
        this.activity.imageLayout.setVisibility(View.VISIBLE);
    }
}
