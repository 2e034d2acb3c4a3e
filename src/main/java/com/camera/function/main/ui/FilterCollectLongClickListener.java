/*
 * Toggles a filter as a favourite on long press. Adding inserts the filter at index 2 of the
 * adapter's list and records its display name and type string in the adapter's static lists. It
 * also shows the favourite icon, sets the adapter's changed flag, sends a broadcast and logs an
 * analytics event. Removing deletes the first list entry with that display name, drops it from
 * both static lists and hides the icon. In both cases the selected index is shifted to follow the
 * moved entries.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.view.View;

import com.camera.function.main.filter.helper.FilterInfo;
import com.camera.function.main.filter.helper.FilterType;
import com.umeng.analytics.MobclickAgent;

class FilterCollectLongClickListener implements View.OnLongClickListener {
    final FilterAdapter owner;
    final FilterType filterType;
    final FilterAdapter.FilterViewHolder holder;

    FilterCollectLongClickListener(FilterAdapter owner, FilterType filterType, FilterAdapter.FilterViewHolder holder) {
        this.owner = owner;
        this.filterType = filterType;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The store entry, the filter displayed as Original, and category filters can't be
        // favourited; the long press is still consumed by returning true.
        if (filterType != FilterType.STORE && !FilterInfo.getDisplayName(filterType).equals("Original") && !FilterInfo.isCategoryFilter(filterType)) {
            String name = FilterInfo.getDisplayName(filterType);
            if (FilterAdapter.collectedNames.size() > 0) {
                if (FilterAdapter.collectedNames.contains(name)) {
                    int removedIndex = 0;
                    // Scans from index 0 and removes only the first entry whose display name
                    // matches; removedIndex stays 0 if nothing matches.
                    for (int i = 0; i < owner.filters.size(); ++i) {
                        if (FilterInfo.getDisplayName(owner.filters.get(i)).equals(name)) {
                            owner.filters.remove(i);
                            removedIndex = i;
                            break;
                        }
                    }

                    FilterAdapter.collectedNames.remove(name);
                    FilterAdapter.collectedTypes.remove(filterType.toString());
                    // Positions 0 and 1 sit before the index-2 insert point, so only a selection
                    // past 1 and not before the removed entry shifts. For example, 5 becomes 4 here.
                    if (owner.selectedIndex > 1 && owner.selectedIndex >= removedIndex) {
                        --owner.selectedIndex;
                    }

                    if (holder.favoriteIcon != null) {
                        holder.favoriteIcon.setVisibility(View.GONE);
                    }

                    owner.notifyDataSetChanged();
                } else {
                    // Index 2 keeps the first two entries ahead of favourites. A selection at 2 or
                    // later moves up one to follow its filter, for example 5 becomes 6.
                    owner.filters.add(2, filterType);
                    FilterAdapter.collectedNames.add(name);
                    FilterAdapter.collectedTypes.add(filterType.toString());
                    if (owner.selectedIndex > 1) {
                        ++owner.selectedIndex;
                    }

                    if (holder.favoriteIcon != null) {
                        holder.favoriteIcon.setVisibility(View.VISIBLE);
                    }

                    owner.changed = true;
                    owner.context.sendBroadcast(new Intent("show_goto_filter_first_item_layout"));
                    MobclickAgent.onEvent(owner.context, "main_click_filter_collect_para", name);
                }
            } else {
                // Same add as the branch above, taken when no favourites exist yet.
                owner.filters.add(2, filterType);
                FilterAdapter.collectedNames.add(name);
                FilterAdapter.collectedTypes.add(filterType.toString());
                if (owner.selectedIndex > 1) {
                    ++owner.selectedIndex;
                }

                if (holder.favoriteIcon != null) {
                    holder.favoriteIcon.setVisibility(View.VISIBLE);
                }

                owner.changed = true;
                owner.context.sendBroadcast(new Intent("show_goto_filter_first_item_layout"));
                MobclickAgent.onEvent(owner.context, "main_click_filter_collect_para", name);
            }
        }

        return true;
    }
}
