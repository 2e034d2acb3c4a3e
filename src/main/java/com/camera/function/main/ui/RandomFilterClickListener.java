/*
 * Applies a random filter when clicked. It logs the event, picks one of the first 95 FilterType
 * values and applies it to the GL renderer. It then syncs the message, list selection, scroll
 * position and panels to that choice.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.filter.helper.FilterInfo;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

import java.util.Random;

class RandomFilterClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    RandomFilterClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onClick(View view) {
        EventTracker.logEvent(this.activity, "main_click_random_filter");
        this.activity.filterChanged = true;
        // The result is in 0 to 94, and the same index picks the filter, the highlighted row and
        // the scroll target, so all three agree. FilterType must have at least 95 values.
        int nextInt = new Random().nextInt(95);
        this.activity.glRender.setFilterType(FilterType.values()[nextInt]);
        this.activity.showMessage(FilterInfo.getDisplayName(FilterType.values()[nextInt]), 18);
        this.activity.filterController.setSelectedIndex(nextInt);
        this.activity.filterListView.scrollToPosition(nextInt);
        this.activity.flashSupported = true;
        // Shows the filter list and hides the effect scroller, and marks the filter button as
        // selected.
        this.activity.filterListView.setVisibility(View.VISIBLE);
        this.activity.effectScrollView.setVisibility(View.INVISIBLE);
        this.activity.filterButton2.setImageResource(R.drawable.selector_filter_slt);
        this.activity.removeFilterView.setVisibility(View.VISIBLE);
        this.activity.updateHdrOff();
        this.activity.pendingEffectName = null;
        // Both pending fields are cleared only after the random filter has been applied.
        this.activity.pendingFilterType = null;
    }
}
