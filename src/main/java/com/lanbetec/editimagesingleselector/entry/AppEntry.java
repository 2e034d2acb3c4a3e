/*
 * Holds one folder of the picker together with the pictures gathered into it. ImageLoadTask builds
 * these by calling addImage in query order. Equality and hashing use only the name and path, never
 * the pictures.
 */
package com.lanbetec.editimagesingleselector.entry;

import java.util.ArrayList;

/**
 * A folder of the picker: its name, its path (null for the folder of all pictures) and its
 * pictures, newest first. Two folders are equal when their names and paths are.
 */
public class AppEntry {
    private final String name;
    private final String path;
    /**
     * getImages returns this very list, not a copy, so callers share it and see later additions.
     */
    private final ArrayList<Image> images = new ArrayList<>();

    public AppEntry(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    /**
     * Keeps the order of the calls. ImageLoadTask adds pictures newest first, and that is where
     * the newest-first order comes from.
     */
    public void addImage(Image image) {
        images.add(image);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppEntry)) {
            return false;
        }
        AppEntry entry = (AppEntry) other;
        // Null-aware on both fields, so two folders whose path is null, like the all-pictures
        // folder, are equal when their names match.
        return (name == null ? entry.name == null : name.equals(entry.name))
                && (path == null ? entry.path == null : path.equals(entry.path));
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null field counts as 0. For example, name "A" with a null path
        // hashes to "A".hashCode() * 31.
        return (name == null ? 0 : name.hashCode()) * 31 + (path == null ? 0 : path.hashCode());
    }
}
