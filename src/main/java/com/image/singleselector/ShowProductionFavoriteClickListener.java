/*
 * Toggles the viewer's current image or video in the shared ProductionLauncher.favoriteImages
 * list, at most once per second. The current item is taken from imagePaths at scrollHelper's
 * position. Its date added, plus the duration for videos, comes from scanning the whole MediaStore
 * table for a matching path. A path already in the list is removed and the icon reset. A new one
 * is appended, the icon highlighted and reloadOnResume set for the albums and gallery listeners,
 * then an animation plays and a toast appears.
 */
package com.image.singleselector;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.image.singleselector.entry.Image;
import com.image.singleselector.toast.ToastHelper;
import com.image.singleselector.util.ProductionLauncher;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class ShowProductionFavoriteClickListener implements View.OnClickListener {
    final ShowProductionImageActivity activity;

    ShowProductionFavoriteClickListener(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - activity.lastClickTime > 1000) {
            try {
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "picture-favourate");
                }
                MobclickAgent.onEvent(activity, "gallery_clikc_collect");
                // Only path, date added and duration are set on this Image before it is stored.
                Image image = new Image();
                int currentPos = activity.scrollHelper.getCurrentPosition();
                // An out-of-range position, such as -1 or imagePaths.size(), skips everything
                // except the lastClickTime update.
                if (currentPos >= 0 && currentPos < activity.imagePaths.size()) {
                    activity.currentImagePath = activity.imagePaths.get(currentPos);
                    image.setPath(activity.currentImagePath);
                    // A path containing ".mp4" anywhere is looked up in the video table; any other
                    // path goes to the images table.
                    if (activity.currentImagePath.contains(".mp4")) {
                        String[] STORE_IMAGES = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
                        // The query has no selection, so every row of the external video table is
                        // read and compared by path.
                        Cursor videoCursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null, null);
                        long addDate = 0;
                        long duration = 0;
                        File mVideoFile = new File(activity.currentImagePath);
                        if (videoCursor != null) {
                            // Each matching row overwrites addDate and duration, so the last match
                            // wins; with no match both stay 0 and the favorite is stored with zero
                            // values.
                            while (videoCursor.moveToNext()) {
                                String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                if (path.equals(mVideoFile.getPath())) {
                                    addDate = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                                    duration = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                }
                            }
                            videoCursor.close();
                        }
                        // For an empty list the add branch runs directly; otherwise the list is
                        // searched first.
                        if (ProductionLauncher.favoriteImages.size() > 0) {
                            int size = ProductionLauncher.favoriteImages.size();
                            for (int i = 0; i < size; i++) {
                                String favoritePath = ProductionLauncher.favoriteImages.get(i).getPath();
                                // Paths are compared as exact strings, so the same file reached
                                // through a differently written path counts as a new favorite.
                                if (favoritePath.equals(activity.currentImagePath)) {
                                    // Returning right after removing index i stops the loop before
                                    // it reads the shortened list; with [x, y] and y current, y is
                                    // removed, leaving [x].
                                    ProductionLauncher.favoriteImages.remove(i);
                                    activity.favoriteIcon.setImageResource(DrawableIds.ic_favorite_default);
                                    // With reloadOnResume false, the albums and gallery listeners
                                    // skip the reload broadcast unless reloadOnBack is set.
                                    activity.reloadOnResume = false;
                                    return;
                                }
                            }
                            // Reached only when no entry matched, so the current item is appended
                            // at the end of the list.
                            image.setDateAdded(addDate);
                            image.setDuration(duration);
                            ProductionLauncher.favoriteImages.add(image);
                            activity.favoriteIcon.setImageResource(DrawableIds.ic_favorite_select);
                            activity.reloadOnResume = true;
                            activity.playFavoriteAnimation();
                            ToastHelper.makeText(activity, "Added to \"My Favorites\" folder",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            image.setDateAdded(addDate);
                            image.setDuration(duration);
                            ProductionLauncher.favoriteImages.add(image);
                            activity.favoriteIcon.setImageResource(DrawableIds.ic_favorite_select);
                            activity.reloadOnResume = true;
                            activity.playFavoriteAnimation();
                            ToastHelper.makeText(activity, "Added to \"My Favorites\" folder",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Images are looked up without a duration column, and their Image gets
                        // duration 0 below.
                        String[] STORE_IMAGES = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
                        Cursor imageCursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null, null, null);
                        long addDate = 0;
                        File mImageFile = new File(activity.currentImagePath);
                        if (imageCursor != null) {
                            // Same scan as for videos: the last matching row sets addDate, which
                            // stays 0 when none match.
                            while (imageCursor.moveToNext()) {
                                String path = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                if (path.equals(mImageFile.getPath())) {
                                    addDate = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                                }
                            }
                            imageCursor.close();
                        }
                        if (ProductionLauncher.favoriteImages.size() > 0) {
                            int size = ProductionLauncher.favoriteImages.size();
                            for (int i = 0; i < size; i++) {
                                String favoritePath = ProductionLauncher.favoriteImages.get(i).getPath();
                                if (favoritePath.equals(activity.currentImagePath)) {
                                    ProductionLauncher.favoriteImages.remove(i);
                                    activity.favoriteIcon.setImageResource(DrawableIds.ic_favorite_default);
                                    activity.reloadOnResume = false;
                                    return;
                                }
                            }
                            image.setDateAdded(addDate);
                            image.setDuration(0);
                            ProductionLauncher.favoriteImages.add(image);
                            activity.favoriteIcon.setImageResource(DrawableIds.ic_favorite_select);
                            activity.reloadOnResume = true;
                            activity.playFavoriteAnimation();
                            ToastHelper.makeText(activity, "Added to \"My Favorites\" folder",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            image.setDateAdded(addDate);
                            image.setDuration(0);
                            ProductionLauncher.favoriteImages.add(image);
                            activity.favoriteIcon.setImageResource(DrawableIds.ic_favorite_select);
                            activity.reloadOnResume = true;
                            activity.playFavoriteAnimation();
                            ToastHelper.makeText(activity, "Added to \"My Favorites\" folder",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                // IllegalArgumentException, which getColumnIndexOrThrow throws for a missing
                // column, is logged apart from other exceptions; both fall through to the
                // lastClickTime update.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
