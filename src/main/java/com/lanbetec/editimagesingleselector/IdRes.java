/*
 * Gathers the view ids used by the picker's item and folder layouts as static constants, each
 * initialised from the generated R class, so other code refers to them through this one class.
 */
package com.lanbetec.editimagesingleselector;

/**
 * View ids, keyed by name. Each is the generated R value of the id with that name.
 */
public final class IdRes {
    public static final int image_zoom_out = R.id.image_zoom_out;
    public static final int iv_image = R.id.iv_image;
    public static final int iv_layout = R.id.iv_layout;
    public static final int iv_select = R.id.iv_select;
    public static final int mask_view = R.id.mask_view;
    public static final int select_icon = R.id.select_icon;
    public static final int tv_folder_name = R.id.tv_folder_name;
    public static final int tv_folder_size = R.id.tv_folder_size;
}
