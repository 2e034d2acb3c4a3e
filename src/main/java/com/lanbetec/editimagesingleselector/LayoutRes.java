/*
 * Exposes the three adapter layouts used for folders and picture grid items as static constants
 * taken from the generated R class.
 */
package com.lanbetec.editimagesingleselector;

/**
 * Layout ids, keyed by name. Each is the generated R value of the layout with that name.
 */
public final class LayoutRes {
    public static final int edit_single_adapter_folder = R.layout.edit_single_adapter_folder;
    public static final int production_adapter_images_item = R.layout.production_adapter_images_item;
    public static final int single_adapter_images_item = R.layout.single_adapter_images_item;
}
