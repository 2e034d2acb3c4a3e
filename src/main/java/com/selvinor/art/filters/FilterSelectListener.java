package com.selvinor.art.filters;

/**
 * Callback that triggered when a filter selected
 */
public interface FilterSelectListener {
    void onFilterSelected(EgFilterType filterType);
}
