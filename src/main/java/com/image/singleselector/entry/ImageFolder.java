/*
 * Named album holding a list of gallery entries. The list may be shared with the caller or created
 * on the first add.
 */
package com.image.singleselector.entry;

import java.util.ArrayList;

/**
 * An album of the gallery: its name and the items in it.
 */
public class ImageFolder {
    private String name;
    private ArrayList<Image> images;

    /**
     * images stays null here, so getImages returns null until an item is added.
     */
    public ImageFolder(String name) {
        this.name = name;
    }

    /**
     * The list is kept by reference, so an album built on a shared list follows it.
     */
    public ImageFolder(String name, ArrayList<Image> images) {
        this.name = name;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void addImage(Image image) {
        // A null item is ignored instead of being added.
        if (image != null) {
            if (images == null) {
                images = new ArrayList<>();
            }
            images.add(image);
        }
    }
}
