/*
 * Gives other code view id constants under their resource names. Each is read from R, so it always
 * equals the id of that name.
 */
package com.image.singleselector;

/**
 * View ids, keyed by name. Each is the generated R value of the id with that name.
 */
public final class IdRes {
    /**
     * These are view ids for findViewById, not layouts or drawables.
     */
    public static final int album_text = R.id.album_text;
    public static final int apply = R.id.apply;
    public static final int background = R.id.background;
    public static final int banner = R.id.banner;
    public static final int download = R.id.download;
    public static final int favorite_tag = R.id.favorite_tag;
    public static final int filter_new = R.id.filter_new;
    public static final int free = R.id.free;
    public static final int gallery_image = R.id.gallery_image;
    public static final int gallery_mask_view = R.id.gallery_mask_view;
    public static final int gallery_select_icon = R.id.gallery_select_icon;
    public static final int gallery_video_duration = R.id.gallery_video_duration;
    public static final int gallery_video_icon = R.id.gallery_video_icon;
    public static final int group_class = R.id.group_class;
    public static final int imageView = R.id.imageView;
    public static final int iv_image = R.id.iv_image;
    public static final int tv_filter_group_class = R.id.tv_filter_group_class;
    public static final int tv_filter_group_name = R.id.tv_filter_group_name;
    public static final int tv_filter_group_size = R.id.tv_filter_group_size;
    public static final int tv_folder_name = R.id.tv_folder_name;
    public static final int tv_folder_size = R.id.tv_folder_size;
    public static final int tv_time_header = R.id.tv_time_header;
    /**
     * This is the view id. The drawable with the same name is DrawableRes.video_icon, a separate
     * value.
     */
    public static final int video_icon = R.id.video_icon;
}
