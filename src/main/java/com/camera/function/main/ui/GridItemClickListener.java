/*
 * Handles a click on one filter cell. It highlights the cell unless it is position 0, then reports
 * the position and its filter to the adapter's listener, if one is set.
 */
package com.camera.function.main.ui;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final FilterAdapter adapter;
    final int position;

    GridItemClickListener(FilterAdapter filterAdapter, int i) {
        this.adapter = filterAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Position 0 leaves the current highlight in place but is still reported to the listener
        // below.
        if (position != 0) {
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
        if (adapter.filterChangeListener != null) {
            adapter.filterChangeListener.onFilterChanged(
                    this.position, adapter.filters.get(this.position));
            adapter.filterChangeListener.onFilterSelected(position);
        }
    }
}
