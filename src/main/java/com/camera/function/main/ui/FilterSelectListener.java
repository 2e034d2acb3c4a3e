/*
 * Handles taps in the filter list. The store entry opens the filter shop. Any other entry logs
 * analytics, shows the filter name, and sends either a LUT filter (looked up by list position) or
 * a plain filter type to glRender. It records the pending effect and switches the filter, compare
 * and remove controls on or off.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.filter.helper.FilterInfo;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.RecyclerViewHelper;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

class FilterSelectListener implements FilterAdapter.FilterChangeListener {
    final CameraMainActivity activity;

    FilterSelectListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(int position, FilterType type) {
        // The store entry ends handling here, so no filter is applied and no UI state changes.
        if (type == FilterType.STORE) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            // A missing key counts as true, so new-user events are logged until the flag is stored
            // as false.
            boolean newUserStats = pref.getBoolean("new_user_statistics", true);
            if (newUserStats) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "filter-store");
            }
            activity.openFilterShop();
            return;
        }

        SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean newUserStats2 = pref2.getBoolean("new_user_statistics", true);
        if (newUserStats2) {
            MobclickAgent.onEvent(activity, "newuser_operation_para", "choose-filter");
        }

        if (FilterInfo.getDisplayName(type).equals("Oslo")) {
            MobclickAgent.onEvent(activity, "main_click_firstfilter");
        }
        EventTracker.trackEvent(activity, "main_click_filters_para", FilterInfo.getDisplayName(type));
        activity.showMessage(FilterInfo.getDisplayName(type), 18);

        // Category filters map the list position to a filterController index by subtracting 95 and
        // then the number of collected favourites. For example, position 100 with 3 favourites
        // gives index 2, and with no favourites the next branch gives index 5.
        if (FilterInfo.isCategoryFilter(type) && FilterAdapter.collectedNames != null && FilterAdapter.collectedNames.size() > 0) {
            activity.glRender.setLutFilter(activity.filterController.getFilterName(position - 95 - FilterAdapter.collectedNames.size()), type);
            activity.pendingEffectName = activity.filterController.getFilterName(position - 95 - FilterAdapter.collectedNames.size());
            activity.pendingFilterType = type;
        } else if (FilterInfo.isCategoryFilter(type)) {
            activity.glRender.setLutFilter(activity.filterController.getFilterName(position - 95), type);
            activity.pendingEffectName = activity.filterController.getFilterName(position - 95);
            activity.pendingFilterType = type;
        } else {
            activity.glRender.setFilterType(type);
            activity.pendingEffectName = null;
            activity.pendingFilterType = null;
        }

        // NONE clears the pending effect again and hides the remove button. The compare button is
        // hidden only when neither a face effect nor beauty is active.
        if (type.equals(FilterType.NONE)) {
            activity.flashSupported = false;
            if (!activity.faceDetectSupported && !activity.hasBeauty) {
                activity.compareButton.setVisibility(View.INVISIBLE);
            }
            activity.removeFilterView.setVisibility(View.INVISIBLE);
            activity.overlayFrame.setVisibility(View.INVISIBLE);
            activity.filterButton2.setImageResource(R.drawable.selector_filter);
            activity.pendingEffectName = null;
            activity.pendingFilterType = null;
        } else {
            activity.flashSupported = true;
            activity.removeFilterView.setVisibility(View.VISIBLE);
            activity.overlayFrame.setVisibility(View.INVISIBLE);
            activity.filterButton2.setImageResource(R.drawable.selector_filter_slt);
            activity.compareButton.setVisibility(View.VISIBLE);
            activity.updateHdrOff();
        }
    }

    @Override
    public void onFilterSelected(int position) {
        // Scrolls the list so the chosen item's neighbours come into view.
        RecyclerViewHelper.scrollToAdjacent(activity.filterListView, position);
    }
}
