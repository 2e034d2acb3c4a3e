/*
 * A gallery grid entry: either a media item with path, time and duration, or a date header marked
 * by itemType 0 with a timeLabel. Equality and hashing use only path, so lookups and selections
 * match by file. compare orders by time.
 */
package com.image.singleselector.entry;

import java.util.Comparator;

/**
 * One picture or video of the gallery, or a date header row of the grid (itemType 0). Two items
 * are equal when their paths are, so a selection kept across a reload still matches. As a
 * Comparator it orders items by time, oldest first.
 */
public class Image implements Comparator<Image> {
    public String path;
    public String name;
    /**
     * When the file was added to the media store, in seconds since the epoch.
     */
    public long time;
    /**
     * Length of a video in milliseconds; 0 for a picture.
     */
    public long duration;
    /**
     * 0 for a date header row, 1 for a picture or video.
     */
    public int itemType;
    /**
     * Date a header row shows, "MMM dd yyyy".
     */
    public String timeLabel;

    /**
     * itemType stays at 0, the header value, until setItemType changes it. The same holds for the
     * four-argument constructor.
     */
    public Image() {
    }

    public Image(String path, long time, String name, long duration) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The media store's DATE_ADDED, which is the same value as time.
     */
    public void setDateAdded(long dateAdded) {
        this.time = dateAdded;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    @Override
    public int compare(Image first, Image second) {
        // Long.compare avoids the overflow that subtracting two longs could cause. Times 100 and
        // 200 give a negative result, so 100 sorts first.
        return Long.compare(first.time, second.time);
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
        // Two entries with no path count as equal to each other.
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so equal items hash alike in sets and maps.
        return path == null ? 0 : path.hashCode();
    }
}
