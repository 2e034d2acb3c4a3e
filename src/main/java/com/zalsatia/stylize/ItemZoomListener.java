package com.zalsatia.stylize;

import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetec.editimagesingleselector.adapter.ImageAdapter;
import com.lanbetec.editimagesingleselector.entry.Image;

class ItemZoomListener implements ImageAdapter.ImageZoomListener {

    final StylizeImageSelectActivity activity;

    ItemZoomListener(StylizeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageZoom(Image image, int position) {
        String path = image.getPath();
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(path);
        // The preview is not written to Glide's disk cache.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.centerCrop();
        requestBuilder.into(activity.imageShow);
        // The full-size decode becomes currentBitmap, whose size the detail dialog shows; it is
        // null when the file cannot be decoded.
        activity.currentBitmap = BitmapFactory.decodeFile(path);
        // The detail dialog looks this path up in MediaStore.
        activity.imagePath = path;
        activity.imageLayout.setVisibility(View.VISIBLE);
    }
}
