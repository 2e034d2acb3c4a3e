/*
 * Gives other code layout resource ids as constants under their resource names. Each is read from
 * R.
 */
package com.image.singleselector;

/**
 * Layout ids, keyed by name. Each is the generated R value of the layout with that name.
 */
public final class LayoutIds {
    public static final int activity_share = R.layout.activity_share;
    public static final int activity_show_production_image_camera_x = R.layout.activity_show_production_image_camera_x;
    public static final int activity_video = R.layout.activity_video;
    public static final int dialog_detail = R.layout.dialog_detail;
    public static final int dialog_image_detail_show = R.layout.dialog_image_detail_show;
    public static final int dialog_rate_style_one = R.layout.dialog_rate_style_one;
    /**
     * images_item, single_adapter_folder, time_header_view and view_card_item also appear in
     * LayoutRes2. Both read the same R field, so the values are equal.
     */
    public static final int images_item = R.layout.images_item;
    public static final int single_adapter_folder = R.layout.single_adapter_folder;
    public static final int time_header_view = R.layout.time_header_view;
    public static final int view_card_item = R.layout.view_card_item;
}
