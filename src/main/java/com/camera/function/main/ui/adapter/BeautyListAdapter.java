/*
 * Focus mode list built on LabelListAdapter: it supplies a fixed label table and passes row taps
 * to its own listener.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Focus mode list of the pro panel; the values carry the "focus_mode_" prefix, the labels do not.
 */
public class BeautyListAdapter extends LabelListAdapter {

    /**
     * Told which row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * labelMap cuts the 11-character prefix before capitalizeWords, so
     * focus_mode_continuous_picture is labelled from continuous_picture. The map keeps the order
     * given here.
     */
    private static final Map<String, String> LABELS = labelMap("focus_mode_", "focus_mode_auto",
            "focus_mode_infinity", "focus_mode_macro", "focus_mode_locked", "focus_mode_fixed",
            "focus_mode_edof", "focus_mode_continuous_picture", "focus_mode_continuous_video");

    private OnItemClickListener listener;

    public BeautyListAdapter(Context context, List<String> items) {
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
        // With no listener set, a tap still moves the highlight, because the base sets it before
        // calling this method.
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }
}
