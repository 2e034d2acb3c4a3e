/*
 * Adds each selected item of ImageProductionActivity to the shared
 * ProductionLauncher.favoriteImages list, then takes the screen out of selection mode, reloads the
 * images and re-sorts the favorites. For each selected path it builds a new Image and copies in
 * DATE_ADDED, plus DURATION for videos, from the MediaStore row whose DATA equals the path.
 * Missing values stay 0. A 500 ms debounce on activity.lastClickTime guards the whole action.
 */
package com.image.singleselector;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.image.singleselector.entry.Image;
import com.image.singleselector.util.ProductionLauncher;

import java.io.File;
import java.util.ArrayList;

class LoadImagesClickListener implements View.OnClickListener {
    final ImageProductionActivity activity;

    LoadImagesClickListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (System.currentTimeMillis() - activity.lastClickTime > 500) {
            ArrayList<Image> productionImages = activity.imageAdapter.getSelected();
            // With a null or empty selection nothing is added and the UI is not reset; only the
            // click time is recorded.
            if (productionImages != null && productionImages.size() > 0) {
                for (int i = 0, n = productionImages.size(); i < n; i++) {
                    // dateVal is reset for every item, so an item with no matching row gets 0
                    // rather than the previous item's date.
                    long dateVal = 0;
                    Image favoriteItem = new Image();
                    String imgPath = productionImages.get(i).getPath();
                    favoriteItem.setPath(imgPath);
                    // A ".mp4" substring anywhere in the path sends the item to the video table.
                    // Every other path is treated as an image.
                    if (!imgPath.contains(".mp4")) {
                        // Only the image branch is wrapped in try. An exception there silently
                        // leaves that item out of favorites, while one in the video branch leaves
                        // onClick.
                        try {
                            String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
                            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                                    null, null, null);
                            File imageFile = new File(imgPath);
                            if (cursor != null) {
                                // The scan does not stop at a match, so if several rows share the
                                // path, the last one's date is kept.
                                while (cursor.moveToNext()) {
                                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                    String fileName = imageFile.getPath();
                                    if (filePath.equals(fileName)) {
                                        dateVal = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                                    }
                                }
                                cursor.close();
                            }
                            favoriteItem.setDateAdded(dateVal);
                            // Images always get duration 0, so callers can tell them from videos
                            // only by path.
                            favoriteItem.setDuration(0L);
                            // Paths already in favorites are not checked for, so adding the same
                            // item twice creates two entries.
                            ProductionLauncher.favoriteImages.add(favoriteItem);
                        } catch (Exception ex) {

                        }
                    } else {
                        String[] videoFields = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
                        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoFields, null, null, null);
                        // The duration stays 0 when no video row matches the path.
                        long videoDuration = 0;
                        File videoFile = new File(imgPath);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                String fileName = videoFile.getPath();
                                if (filePath.equals(fileName)) {
                                    dateVal = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                                    videoDuration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                }
                            }
                            cursor.close();
                        }
                        favoriteItem.setDateAdded(dateVal);
                        favoriteItem.setDuration(videoDuration);
                        ProductionLauncher.favoriteImages.add(favoriteItem);
                    }
                }
                // After adding, the back button is shown and the close, share, delete and favorite
                // controls are hidden.
                activity.btnBack.setVisibility(View.VISIBLE);
                activity.btnClose.setVisibility(View.GONE);
                activity.shareImage.setVisibility(View.GONE);
                activity.deleteImage.setVisibility(View.GONE);
                activity.favoriteImage.setVisibility(View.GONE);
                activity.imageAdapter.selectionMode = false;
                // The preselection is cleared and the adapter redrawn before
                // clearSelectionIfNotEmpty empties the selection.
                activity.imageAdapter.setPreselected(null);
                activity.imageAdapter.notifyDataSetChanged();
                activity.imageAdapter.clearSelectionIfNotEmpty();
                activity.reloadImages();
                // sortImages returns a list that replaces the static field, so any reference held
                // to the old list no longer matches it.
                ProductionLauncher.favoriteImages = activity.sortImages(ProductionLauncher.favoriteImages);
            }
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
