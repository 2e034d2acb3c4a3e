/*
 * While proModeActive is set, slides both bottom bars up by bottomBar2's height over 200 ms to
 * full opacity and hides the flash icon.
 */
package com.camera.function.main.ui;

import android.view.View;

class PanelCollapseClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    PanelCollapseClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onClick(View v) {
        float bottomBarHeight = activity.bottomBar2.getHeight();
        if (activity.proModeActive) {
            activity.bottomBar2.animate().translationYBy(-bottomBarHeight).alpha(1.0f).setDuration(200L).start();
            activity.bottomBar.animate().translationYBy(-bottomBarHeight).alpha(1.0f).setDuration(200L).start();
            activity.flashIcon.setVisibility(View.GONE);
            // Clearing the flag keeps a repeat click from moving the bars again, since
            // translationYBy adds to the current offset.
            activity.proModeActive = false;
        }
    }
}
