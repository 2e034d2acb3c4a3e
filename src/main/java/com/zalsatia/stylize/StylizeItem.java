/*
 * Plain mutable holder with a getter and setter per field; both fields stay null until their
 * setters run, and nothing is validated.
 */
package com.zalsatia.stylize;

/**
 * One style of the stylize list: its name and the asset path of its thumbnail.
 */
public class StylizeItem {
    private String name;
    private String assetPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }
}
