/*
 * Groups scanned media into albums. load runs a MediaScanTask on a new thread, and that task calls
 * buildAlbums and then the LoadCallback on that same thread, not on the main thread. buildAlbums
 * always begins with three fixed albums: favorites, which is the shared
 * ProductionLauncher.favoriteImages list, then all pictures, then all videos. After those, each
 * image joins an album named after its parent directory, and an album is created the first time a
 * directory name appears.
 */
package com.image.singleselector.media;

import android.content.Context;

import com.image.singleselector.StringIds;
import com.image.singleselector.entry.Image;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.util.ProductionLauncher;
import com.image.singleselector.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class AlbumLoader {

    public static void load(Context context, LoadCallback callback) {
        Thread thread = new Thread(new MediaScanTask(context, callback));
        thread.start();
    }

    public interface LoadCallback {
        void onAlbumsLoaded(ArrayList<ImageFolder> albums);
    }

    static ArrayList<ImageFolder> buildAlbums(Context context,ArrayList<Image> images,ArrayList<Image> videos) {
        ArrayList<ImageFolder> albums = new ArrayList<ImageFolder>();
        albums.add(new ImageFolder(context.getResources().getString(StringIds.my_favorite),ProductionLauncher.favoriteImages));
        albums.add(new ImageFolder(context.getResources().getString(StringIds.all_pictures),images));
        albums.add(new ImageFolder(context.getResources().getString(StringIds.all_videos),videos));

        // With no images the result holds only the three fixed albums.
        if (images == null || images.isEmpty()) return albums;

        int length = images.size();

        for (int i = 0; i < length; ++i) {
            Image image = images.get(i);

            String albumName = getParentFolderName(image.getPath());

            if (StringUtil.isNotEmpty(albumName)) {
                ImageFolder album = findOrCreateAlbum(albumName, albums);

                album.addImage(image);
            }
        }

        return albums;
    }

    /**
     * 得到父文件夹的名字
     */
    private static String getParentFolderName(String path) {
        if (StringUtil.isNotEmpty(path)) {
            // Example: /sdcard/DCIM/Camera/a.jpg splits into ["", sdcard, DCIM, Camera, a.jpg], so
            // the second-to-last piece "Camera" is returned. A bare name with no separator yields
            // "", and the caller then skips that image.
            String[] strings = path.split(File.separator);

            if (strings.length >= 2) {
                return strings[strings.length - 2];
            }
        }

        return "";
    }

    /**
     * 根据文件夹的名字查找对应的文件夹，找不到则新建
     */
    private static ImageFolder findOrCreateAlbum(String albumName, ArrayList<ImageFolder> albums) {
        if (!albums.isEmpty()) {
            int length = albums.size();

            // Linear search, so each image costs time in proportion to the album count; the first
            // album with an equal name is used.
            for (int i = 0; i < length; ++i) {
                ImageFolder album = albums.get(i);

                if (albumName.equals(album.getName())) {
                    return album;
                }
            }
        }

        ImageFolder folder = new ImageFolder(albumName);

        albums.add(folder);

        return folder;
    }
}
