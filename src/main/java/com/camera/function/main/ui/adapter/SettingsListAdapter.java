/*
 * Fills the more-menu rows through LabelListAdapter by overriding its labelOf, onBindViewHolder
 * and onRowClick hooks. Each state string is passed through FormatUtils.capitalizeWords for its
 * label, and its row is marked while the option is on. onRowClick passes taps on to the
 * MoreMenuListener, and the screen calls refresh or refreshItems after it changes the shared list.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.view.View;

import com.camera.function.main.util.FormatUtils;

import java.util.List;

/**
 * Rows of the camera's "more" menu. Each entry of the list is the state of one option, such as
 * "hdr_off", "grid_3x3" or "timer_3s"; the row shows it as words and is marked while the option
 * is on. The list is changed in place by the screen, which then refreshes the adapter.
 */
public class SettingsListAdapter extends LabelListAdapter {

    /**
     * Told which row of the menu was tapped.
     */
    public interface MoreMenuListener {
        void onItemClick(View view, int position);
    }

    private MoreMenuListener listener;

    public SettingsListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public void setOnItemClickListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    /** Shows the current states of the list. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Shows the current states of the list and drops the tapped-row mark. */
    public void refreshItems() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    String labelOf(String value) {
        return FormatUtils.capitalizeWords(value);
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String state = items.get(position);
        // A state counts as on when it ends in "_on" or is a timer other than "timer_0s":
        // "flash_on" and "timer_3s" are marked, while "hdr_off" and "timer_0s" are not.
        holder.label.setActivated(state.endsWith("_on") || (state.startsWith("timer_") && !state.equals("timer_0s")));
    }

    @Override
    void onRowClick(View view, int position) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }
}
