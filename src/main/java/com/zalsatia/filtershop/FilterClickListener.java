/*
 * Handles a tap on a row's prime badge: it reports the bound position to the adapter's host
 * listener, then swaps that row to show the download badge in place of the prime badge.
 */
package com.zalsatia.filtershop;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final int position;
    final FilterAdapter.FilterViewHolder holder;
    FilterClickListener(FilterAdapter adapter, int position, FilterAdapter.FilterViewHolder holder) {
        this.adapter = adapter;this.position = position;this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onFilterSelected(position);
        holder.primeBadge.setVisibility(View.GONE);
        holder.downloadBadge.setVisibility(View.VISIBLE);
    }
}
