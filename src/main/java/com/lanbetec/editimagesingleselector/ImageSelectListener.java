package com.lanbetec.editimagesingleselector;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetec.editimagesingleselector.adapter.ImageAdapter.ImageClickCallback;
import com.lanbetec.editimagesingleselector.entry.Image;

/**
 * Shows a full-screen preview of the tapped image.
 */
class ImageSelectListener implements ImageClickCallback {
    final ImageSingleSelectorActivity activity;

    ImageSelectListener(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePreview(Image image, int position) {
        String imagePath = image.getPath();
        RequestBuilder<Drawable> imageRequest = Glide.with(activity).load(imagePath);
        // DiskCacheStrategy.NONE is passed, so the preview request uses no disk cache.
        imageRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        imageRequest.centerCrop();
        imageRequest.into(activity.imageShow);
        // Decoded separately at full resolution with no sampling, which uses memory in proportion
        // to image size. decodeFile returns null if the file can't be decoded.
        activity.bitmap = BitmapFactory.decodeFile(imagePath);
        activity.imageLayout.setVisibility(View.VISIBLE);
    }
}
