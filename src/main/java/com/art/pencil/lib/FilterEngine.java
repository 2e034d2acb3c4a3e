/*
 * Process-wide holder of the current pencil filter and its intensity. Editors choose a filter type
 * through setFilterType, and PencilFilter.apply reads getIntensity each time it runs. Changing and
 * reading the filter share the instance's lock.
 */
package com.art.pencil.lib;

/**
 * Holds the pencil filter chosen in the editor and the intensity it is applied with. One instance
 * is shared by every screen through getInstance().
 */
public class FilterEngine {

    private static FilterEngine instance;

    private PencilFilter currentFilter;
    /**
     * Starts at 0. The editor raises anything below 1.0 to 1.0 before a filter is applied.
     */
    private double intensity;

    private FilterEngine() {
    }

    /**
     * Synchronized so that threads calling it for the first time together still end up with one
     * instance.
     */
    public static synchronized FilterEngine getInstance() {
        if (instance == null) {
            instance = new FilterEngine();
        }
        return instance;
    }

    /**
     * NONE (or null) leaves no current filter; any other type makes a filter of that type current.
     */
    public synchronized void setFilterType(FilterType filterType) {
        if (filterType == null || filterType == FilterType.NONE) {
            currentFilter = null;
        } else if (currentFilter == null || currentFilter.getFilterType() != filterType) {
            currentFilter = new PencilFilter(filterType);
        }
    }

    public synchronized PencilFilter getCurrentFilter() {
        return currentFilter;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }
}
