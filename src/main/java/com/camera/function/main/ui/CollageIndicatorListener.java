/*
 * Reacts to the collage indicator callback by writing a collage mode value into slot 9 of the
 * activity's mode settings and refreshing the filter selector. When the selected index is not 1,
 * it also clicks the collage fragment's 1x1 ratio button. It then schedules two delayed follow-ups
 * on the indicator scroller.
 */
package com.camera.function.main.ui;

import android.app.Fragment;
import android.view.View;

import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.sketch.camera.pencil.R;

class CollageIndicatorListener implements IndicatorScroller.IndicatorCallback {
    final CameraMainActivity activity;

    CollageIndicatorListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCollageStateChanged() {
        if (IndicatorState.collageSelected && IndicatorState.collageStatePending) {
            // Clearing the pending flag makes later callbacks do nothing until the flag is set
            // again.
            IndicatorState.collageStatePending = false;
            if (IndicatorState.getSelectedIndex() == 1) {
                activity.modeSettings.set(9, "collage_off");
                activity.filterSelector.refresh();
            } else {
                activity.modeSettings.set(9, "collage_useless");
                activity.filterSelector.refresh();
                final Fragment collageFragment = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
                if (collageFragment != null) {
                    final View collageRoot = collageFragment.getView();
                    if (collageRoot != null) {
                        collageRoot.findViewById(R.id.ib_ratio_1x1).performClick();
                    }
                }
            }
            activity.indicatorScroller.postDelayed(new ProModeRunnable2(this), 450);
            // This is posted after the 450 ms task but with a shorter delay, so the mask runnable
            // runs 100 ms before the pro-mode one.
            activity.indicatorScroller.postDelayed(new MaskHideRunnable2(this), 350);
        }
    }
}
