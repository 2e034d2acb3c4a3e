/*
 * Static hand-off of the path list from the gallery to the picture viewer. A set must come before
 * the viewer reads.
 */
package com.image.singleselector.entry;

import java.util.ArrayList;

/**
 * Holds the paths the picture viewer pages through. The gallery sets them before it starts the
 * viewer, which reads them when it opens.
 */
public class ImageLoader {
    private static ArrayList<String> imagePaths = new ArrayList<>();

    public static void setPaths(ArrayList<String> paths) {
        // The caller's list itself is stored, not a copy. Later changes by the caller show up in
        // the viewer. Passing null makes getImagePaths return null.
        imagePaths = paths;
    }

    public static ArrayList<String> getImagePaths() {
        return imagePaths;
    }
}
