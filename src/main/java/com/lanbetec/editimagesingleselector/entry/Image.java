/*
 * Holds one media-store picture: its file path, its added time and its display name. Identity
 * rests on the path alone, so the same file read twice gives equal objects.
 */
package com.lanbetec.editimagesingleselector.entry;

/**
 * One picture of the picker's grid. Two pictures are equal when their paths are.
 */
public class Image {
    private final String path;
    /**
     * When the picture was added to the media store, in seconds since the epoch.
     */
    private final long time;
    private final String name;

    public Image(String path, long time, String name) {
        this.path = path;
        this.time = time;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Image)) {
            return false;
        }
        String otherPath = ((Image) other).path;
        // Time and name are ignored. Two records with the same path are equal even if their times
        // differ.
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        // Hashes from the path alone to match equals. A null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }
}
