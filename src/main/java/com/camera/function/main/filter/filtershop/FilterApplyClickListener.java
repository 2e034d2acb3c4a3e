/*
 * Turns a tap on a filter-shop list item into broadcasts: when the "main_filter_more" preference
 * is true, it sends one apply intent chosen by the item's position and then the intent that
 * finishes the shop activity. It reads the preferences and Context from the FilterShopAdapter it
 * was built with.
 */
package com.camera.function.main.filter.filtershop;

import android.content.Intent;
import android.view.View;

/**
 * filter apply click listener
 */

class FilterApplyClickListener implements View.OnClickListener {
    /**
     * Adapter whose prefs and context fields are read on every click; both must be set before the
     * first tap.
     */
    final FilterShopAdapter activity;
    /**
     * Fixed at construction, so each list row needs its own listener instance.
     */
    final int position;

    FilterApplyClickListener(FilterShopAdapter context, int position) {
        this.activity = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A missing or false preference makes the click do nothing at all.
        if (activity.prefs.getBoolean("main_filter_more", false)) {
            // Each of positions 0 to 5 sends its apply action before the finish action, so
            // receivers get the apply before the shop closes.
            switch (position){
                case 0:
                    activity.context.sendBroadcast(new Intent("apply_store_emoji"));
                    activity.context.sendBroadcast(new Intent("finish_filter_effect_shop_activity"));
                    break;
                case 1:
                    activity.context.sendBroadcast(new Intent("apply_store_face"));
                    activity.context.sendBroadcast(new Intent("finish_filter_effect_shop_activity"));
                    break;
                case 2:
                    activity.context.sendBroadcast(new Intent("apply_store_glass"));
                    activity.context.sendBroadcast(new Intent("finish_filter_effect_shop_activity"));
                    break;
                case 3:
                    activity.context.sendBroadcast(new Intent("apply_store_love"));
                    activity.context.sendBroadcast(new Intent("finish_filter_effect_shop_activity"));
                    break;
                case 4:
                    activity.context.sendBroadcast(new Intent("apply_store_flicker"));
                    activity.context.sendBroadcast(new Intent("finish_filter_effect_shop_activity"));
                    break;
                case 5:
                    activity.context.sendBroadcast(new Intent("apply_store_star"));
                    activity.context.sendBroadcast(new Intent("finish_filter_effect_shop_activity"));
                    break;
                // Positions above 5 or below 0 send no broadcast.
                default:
                    break;
            }
        }
    }
}
