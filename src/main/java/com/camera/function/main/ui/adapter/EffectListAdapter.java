/*
 * Scene mode list on LabelListAdapter with a fixed label table; row taps go to its own listener.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Scene mode list of the pro panel (camera scene values).
 */
public class EffectListAdapter extends LabelListAdapter {

    /**
     * Told which row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The prefix is empty, so substring(0) keeps the whole value and night-portrait reaches
     * capitalizeWords unchanged. Values not in this table are shown raw.
     */
    private static final Map<String, String> LABELS = labelMap("", "auto", "action", "portrait", "landscape",
            "night", "night-portrait", "theatre", "beach", "snow", "sunset", "steadyphoto", "fireworks",
            "sports", "party", "candlelight", "barcode", "hdr");

    private OnItemClickListener listener;

    public EffectListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    Map<String, String> getLabels() {
        return LABELS;
    }

    @Override
    void onRowClick(View view, int position) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }
}
