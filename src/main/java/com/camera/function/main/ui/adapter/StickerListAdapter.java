/*
 * Gives LabelListAdapter the colour-effect labels through getLabels and passes row taps from
 * onRowClick on to a ColorPickerCallback.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Colour effect list of the pro panel (camera colour effect values).
 */
public class StickerListAdapter extends LabelListAdapter {

    /**
     * Told which row was tapped.
     */
    public interface ColorPickerCallback {
        void onItemClick(View view, int position);
    }

    /**
     * Built once by labelMap and shared by every instance of this adapter.
     */
    private static final Map<String, String> LABELS = labelMap("", "none", "mono", "negative", "solarize",
            "sepia", "posterize", "whiteboard", "blackboard", "aqua");

    private ColorPickerCallback listener;

    public StickerListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public void setOnItemClickListener(ColorPickerCallback listener) {
        this.listener = listener;
    }

    @Override
    Map<String, String> getLabels() {
        return LABELS;
    }

    @Override
    void onRowClick(View view, int position) {
        // Taps made before setOnItemClickListener is called are dropped without notice.
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }
}
