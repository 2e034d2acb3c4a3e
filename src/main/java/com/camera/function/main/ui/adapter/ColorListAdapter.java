/*
 * ISO list on LabelListAdapter that passes row taps to its own listener. It does not override
 * getLabels, so it keeps the base's empty map: labelOf shows every value unchanged, and
 * getLabelMap returns an empty map.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;


/**
 * ISO list of the pro panel; the values are shown as the camera gives them.
 */
public class ColorListAdapter extends LabelListAdapter {

    /**
     * Told which row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener listener;

    public ColorListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onRowClick(View view, int position) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }
}
