/*
 * One filter shop entry: a display name, thumbnail and icon drawable ids and an index, all set
 * once in the constructor. FilterAdapter reads the name and both ids when binding a row.
 */
package com.zalsatia.filtershop;

public class FilterItem {
    private String name;
    private int thumbnailRes,iconRes;
    private int index;

    FilterItem(String name, int thumbnailRes,int index,int iconRes) {
        this.name = name;
        this.thumbnailRes = thumbnailRes;
        this.index = index;
        this.iconRes = iconRes;
    }

    public int getThumbnailRes() {
        return thumbnailRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
