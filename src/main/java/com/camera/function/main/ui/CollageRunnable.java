/*
 * Carries out one pending collage update. It consumes the IndicatorState flag and writes slot 9 of
 * the mode settings depending on whether mode 1 is current. It then schedules MaskHideRunnable
 * after 50 ms and ProModeRunnable after 100 ms.
 */
package com.camera.function.main.ui;

import android.app.Fragment;
import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.sketch.camera.pencil.R;

class CollageRunnable implements Runnable {
    final CameraUiHandler collageHost;

    CollageRunnable(CameraUiHandler collageManager) {
        this.collageHost = collageManager;
    }

    @Override
    public void run() {
        if (IndicatorState.pendingCollageUpdate) {
            // The flag is cleared first, so running this again without a new request does nothing.
            IndicatorState.pendingCollageUpdate = false;
            if (IndicatorState.getCurrentMode() == 1) {
                collageHost.activity.modeSettings.set(9, "collage_off");
                collageHost.activity.filterSelector.refresh();
            } else {
                collageHost.activity.modeSettings.set(9, "collage_useless");
                collageHost.activity.filterSelector.refresh();
                Fragment findFragmentById = collageHost.activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
                if (findFragmentById != null) {
                    View view = findFragmentById.getView();
                    if (view != null) {
                        // Simulates a tap on the 1:1 ratio button, but only if the collage
                        // fragment and its view exist.
                        view.findViewById(R.id.ib_ratio_1x1).performClick();
                    }
                }
            }
            // Both tasks go on the indicator scroller's queue, so the mask fade (50 ms) runs
            // before the pro-mode adjustment (100 ms).
            collageHost.activity.indicatorScroller.postDelayed(new ProModeRunnable(this), 100L);
            collageHost.activity.indicatorScroller.postDelayed(new MaskHideRunnable(this), 50L);
        }
    }
}
