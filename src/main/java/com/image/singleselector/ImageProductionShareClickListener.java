/*
 * Shares the grid's selected files through a system chooser, at most once per 500 ms. Each
 * selected path that exists as a regular file becomes a Uri, built by FileProvider, by
 * activity.getImageUri or as a file Uri. All collected Uris are sent in one ACTION_SEND_MULTIPLE
 * intent with read and write grants.
 */
package com.image.singleselector;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.image.singleselector.entry.Image;

import java.io.File;
import java.util.ArrayList;

class ImageProductionShareClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    ImageProductionShareClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime > 500) {
            ArrayList<Image> selectedImageList = activity.imageAdapter.getSelected();
            ArrayList<Uri> shareImageUris = new ArrayList<>();
            if (selectedImageList != null && selectedImageList.size() > 0) {
                int size = selectedImageList.size();
                for (int i = 0; i < size; i++) {
                    Image item = selectedImageList.get(i);
                    String imagePath = item.getPath();
                    // A path with ".mp4" anywhere in it gets a content Uri on SDK 24 and later,
                    // and a file Uri below that.
                    if (imagePath.contains(".mp4")) {
                        File imageFile = new File(imagePath);
                        // Missing files and directories are skipped without notice, so with three
                        // selected and one deleted from disk, two Uris are shared.
                        if (imageFile.exists() && imageFile.isFile()) {
                            Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(activity, "com.camera.sketch.camera.pencil.fileprovider", imageFile) : Uri.fromFile(imageFile);
                            shareImageUris.add(uri);
                        }
                    } else {
                        File imageFile = new File(imagePath);
                        if (imageFile.exists() && imageFile.isFile()) {
                            Uri uri = null;
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = activity.getImageUri(imageFile);
                            } else {
                                uri = Uri.fromFile(imageFile);
                            }
                            shareImageUris.add(uri);
                        }
                    }
                }
            }
            // With nothing to share no chooser opens, but lastClickTime is still refreshed below.
            if (shareImageUris.size() > 0) {
                try {
                    // Any exception while building or starting the chooser is caught and ignored,
                    // so a failed share shows no message.
                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(StringIds.image_share));
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, shareImageUris);
                    // The grant flags let the app picked in the chooser read the shared Uris.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(StringIds.image_share)));
                } catch (Exception e) {
                }
            }
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
