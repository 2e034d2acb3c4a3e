/*
 * Holds MediaItem, the value FolderPreferenceHelper builds from one MediaStore row. Only code in
 * this package can create it or read its date.
 */
package com.camera.function.main.util;

/**
 * MediaStore records of the pictures and videos the camera saved.
 */
public final class MediaStoreHelper {

    private MediaStoreHelper() {
    }

    /**
     * One picture or video: its MediaStore id, whether it is a video, and the rotation in degrees
     * its thumbnail needs.
     */
    public static class MediaItem {
        public final long id;
        public final boolean isVideo;
        public final int rotation;
        /**
         * MediaStore's date-taken value; getLastMediaItem compares it to pick the newer of a
         * picture and a video.
         */
        final long dateTaken;

        MediaItem(long id, boolean isVideo, int rotation, long dateTaken) {
            this.id = id;
            this.isVideo = isVideo;
            this.rotation = rotation;
            this.dateTaken = dateTaken;
        }
    }
}
