/*
 * Background Runnable that queries the media store for external images and videos, turns each row
 * into an Image, and hands the grouped albums to the callback. Videos are added to both the
 * combined list and the video-only list, so the all-pictures album and the per-directory albums
 * contain videos as well. Both lists are sorted with Image's comparator and then reversed before
 * grouping.
 */
package com.image.singleselector.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;

import java.util.ArrayList;
import java.util.Collections;

final class MediaScanTask implements Runnable{

    final Context context;
    final AlbumLoader.LoadCallback callback;

    MediaScanTask(Context context, AlbumLoader.LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList<ImageFolder> albums = new ArrayList<ImageFolder>();
        try {
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;  //获取外存的uri
            ContentResolver mContentResolver = context.getContentResolver();
            String projectionPhotos[] = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID};
            // A null selection returns every image row; the DATE_ADDED DESC order only matters for
            // ties in the comparator sort below.
            Cursor photoCursor = mContentResolver.query(
                    images,
                    projectionPhotos,
                    null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");

             ArrayList<Image> allImages = new ArrayList<Image>();
            ArrayList<Image> allVideos = new ArrayList<Image>();
            if (photoCursor != null ) {
                while (photoCursor.moveToNext()) {
                    String path = photoCursor.getString(photoCursor.getColumnIndex(MediaStore.Images.Media.DATA));   //获取图片路径
                    String name = photoCursor.getString(photoCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));  //文件名
                    long createdTime = photoCursor.getLong(photoCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));   //创建时间
                    // Images carry zero duration; video rows below carry the store's DURATION
                    // value, which is in milliseconds.
                    allImages.add(new Image(path,createdTime, name, 0L));
                }
                photoCursor.close();
            }

            Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;  //获取外存的uri
            String projectionVideos[] = {
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
            Cursor videoCursor = mContentResolver.query(
                    videos,
                    projectionVideos,
                    null, null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (videoCursor != null) {
                while (videoCursor.moveToNext()) {
                    String path = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));   //获取视频路径
                    String name = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));  //文件名
                    long createdTime = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));   //创建时间
                    long duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION));   //时长

                    // Two separate Image objects are built from the same values, one per list, so
                    // a change to one list's entry does not reach the other.
                    allImages.add(new Image(path,createdTime, name, duration));
                    allVideos.add(new Image(path,createdTime, name, duration));
                }
                videoCursor.close();
            }
            // An Image instance serves as the Comparator. Collections.sort is stable, so entries
            // it ranks equal keep the query's newest-first order until the reverse flips the whole
            // list.
            Collections.sort(allImages, new Image());
            Collections.reverse(allImages);
            Collections.sort(allVideos, new Image());
            Collections.reverse(allVideos);
            // Videos reach buildAlbums inside allImages too, so they are also filed under their
            // parent directory's album.
            albums = AlbumLoader.buildAlbums(context, allImages,allVideos);
        }catch (Exception e){
            // Any exception, such as a SecurityException when storage access is not granted, is
            // logged here and not rethrown.
            Log.e("MediaScanTask", "album scan failed", e);
        }

        // Still fires if anything above throws; the albums list is then empty.
        callback.onAlbumsLoaded(albums);
    }
}
