package com.selvinor.art.filters;

/**
 * Callback that is triggered when filtering has finished
 */
public interface FilterCallback {
    void onFinished();
}
