/*
 * Scroll listener added to the filter shop list. Both callbacks have empty bodies, so scrolling
 * triggers nothing.
 */
package com.camera.function.main.filter.filtershop;

import android.support.v7.widget.RecyclerView;

class FilterListScrollListener extends RecyclerView.OnScrollListener {

    final FilterShopActivity activity;

    FilterListScrollListener(FilterShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}
