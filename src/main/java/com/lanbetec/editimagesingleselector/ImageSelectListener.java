/*
 * Preview callback for the single selector: for the tapped image it builds a request for the file
 * path with DiskCacheStrategy.NONE and passes it the activity's preview view. It also decodes the
 * file into the activity's bitmap, stores the path and shows the preview layout.
 */
package com.lanbetec.editimagesingleselector;

import android.graphics.BitmapFactory;
import android.view.View;

import com.bumptech.glide.f_2;
import com.bumptech.glide.k;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbetec.editimagesingleselector.adapter.ImageAdapter.ImageClickCallback;
import com.lanbetec.editimagesingleselector.entry.Image;

class ImageSelectListener implements ImageClickCallback {
    final ImageSingleSelectorActivity activity;

    ImageSelectListener(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePreview(Image image, int position) {
        String imagePath = image.getPath();
        f_2 imageRequest = k.a(activity).a(imagePath);
        imageRequest.a_10(DiskCacheStrategy.NONE);
        imageRequest.c_5();
        imageRequest.a(activity.imageShow);
        // The file is decoded at full size on the calling thread; decodeFile returns null for an
        // unreadable or non-image file, leaving bitmap null.
        activity.bitmap = BitmapFactory.decodeFile(imagePath);
        // The detail dialog looks this path up in MediaStore.
        activity.imagePath = imagePath;
        activity.imageLayout.setVisibility(View.VISIBLE);
    }
}
