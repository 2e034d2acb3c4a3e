/*
 * Gives LabelListAdapter the white balance labels through getLabels and passes row taps from
 * onRowClick on to a WhiteBalancePickCallback.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * White balance list of the pro panel.
 */
public class WhiteBalanceListAdapter extends LabelListAdapter {

    /**
     * Told which row was tapped.
     */
    public interface WhiteBalancePickCallback {
        void onItemClick(View view, int position);
    }

    /**
     * Static, so the map is built once and all adapters share it.
     */
    private static final Map<String, String> LABELS = labelMap("", "auto", "incandescent", "fluorescent",
            "warm-fluorescent", "daylight", "cloudy-daylight", "twilight", "shade");

    private WhiteBalancePickCallback listener;

    public WhiteBalanceListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public void setOnItemClickListener(WhiteBalancePickCallback listener) {
        this.listener = listener;
    }

    @Override
    Map<String, String> getLabels() {
        return LABELS;
    }

    @Override
    void onRowClick(View view, int position) {
        // With no callback set, a tap changes nothing here.
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }
}
