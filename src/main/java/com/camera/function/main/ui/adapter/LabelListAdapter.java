/*
 * Base adapter for the option lists. Each row is a plain centred TextView whose text comes from
 * labelOf, so subclasses only choose a label table and where taps go. The selection is one index
 * shared by all rows. A tap records it, rebinds every row so that only that row is yellow and
 * selected, then calls onRowClick. The items list is held rather than copied, so whatever it
 * contains at bind time is what is shown.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.function.main.util.FormatUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared part of the camera screen's option lists: one text row per value of the list it is
 * given (the list may be filled later; call notifyDataSetChanged then). A tapped row becomes the
 * selected one and is handed to {@link #onRowClick(View, int)}.
 */
abstract class LabelListAdapter extends RecyclerView.Adapter<LabelListAdapter.LabelHolder> {
    final Context context;
    final List<String> items;
    /**
     * -1 means no row is selected; no position equals it, so every row binds white.
     */
    int selectedPosition = -1;

    LabelListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /** Passes a tap on a row to the list's listener. */
    abstract void onRowClick(View view, int position);

    /** The text shown for a value. */
    String labelOf(String value) {
        String label = getLabels().get(value);
        // Values missing from the table are shown as they are, and so is every value when the
        // table is empty.
        return label != null ? label : value;
    }

    /** Values the list knows, with their labels; empty for lists that show their values as they are. */
    Map<String, String> getLabels() {
        // Returns a new empty map on each call; subclasses that have labels return a fixed static
        // map instead.
        return new LinkedHashMap<>();
    }

    /**
     * The values this list can show, with their labels; values the camera offers that are not
     * here are left out of the list.
     */
    public Map<String, String> getLabelMap() {
        return getLabels();
    }

    public void clearSelection() {
        selectedPosition = -1;
        // Every row is rebound, so the old highlight disappears as well.
        notifyDataSetChanged();
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not scaled for density.
        view.setPadding(20, 10, 20, 10);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LabelHolder(view);
    }

    @Override
    public void onBindViewHolder(final LabelHolder holder, int position) {
        holder.label.setText(labelOf(items.get(position)));
        holder.label.setSelected(position == selectedPosition);
        holder.label.setTextColor(position == selectedPosition ? Color.YELLOW : Color.WHITE);
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than taken from the bound position, which may be stale
                // after items move. It is NO_POSITION while the row is being removed or before
                // layout, and the tap is then ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The selection is set and redrawn before the listener runs, so a listener can
                // clear it again with clearSelection.
                selectedPosition = pos;
                notifyDataSetChanged();
                onRowClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    static Map<String, String> labelMap(String prefix, String... values) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String value : values) {
            // Each value must start with prefix; a value shorter than the prefix throws
            // StringIndexOutOfBoundsException. Example: prefix focus_mode_ (11 characters) on
            // focus_mode_auto passes auto to capitalizeWords.
            map.put(value, FormatUtils.capitalizeWords(value.substring(prefix.length())));
        }
        return map;
    }

    static class LabelHolder extends RecyclerView.ViewHolder {
        final TextView label;

        LabelHolder(TextView view) {
            super(view);
            this.label = view;
        }
    }
}
