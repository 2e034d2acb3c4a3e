/*
 * A second set of layout id constants, used by the filter shop among others. Each is read from R.
 */
package com.image.singleselector;

/**
 * Layout ids, keyed by name. Each is the generated R value of the layout with that name.
 */
public final class LayoutRes2 {
    public static final int activity_filter_shop = R.layout.activity_filter_shop;
    /**
     * Shares this name and value with LayoutIds.images_item.
     */
    public static final int images_item = R.layout.images_item;
    public static final int item_filter_shop_banner = R.layout.item_filter_shop_banner;
    public static final int item_filter_shop_group = R.layout.item_filter_shop_group;
    public static final int layout_recycling_transition = R.layout.layout_recycling_transition;
    public static final int single_adapter_folder = R.layout.single_adapter_folder;
    public static final int time_header_view = R.layout.time_header_view;
    public static final int view_card_item = R.layout.view_card_item;
}
