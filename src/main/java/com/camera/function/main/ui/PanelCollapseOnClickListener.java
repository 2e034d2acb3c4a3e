/*
 * Same collapse as PanelCollapseClickListener: only while proModeActive is set do both bars rise
 * by bottomBar2's height and reach full opacity in 200 ms, and the flash icon is hidden.
 */
package com.camera.function.main.ui;

import android.view.View;

class PanelCollapseOnClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    PanelCollapseOnClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onClick(View v) {
        float bottomBarHeight = (float) activity.bottomBar2.getHeight();
        if (activity.proModeActive) {
            activity.bottomBar2.animate().translationYBy(-bottomBarHeight).alpha(1.0f).setDuration(200L).start();
            activity.bottomBar.animate().translationYBy(-bottomBarHeight).alpha(1.0f).setDuration(200L).start();
            activity.flashIcon.setVisibility(View.GONE);
            // With a 300 px bar, both bars move by -300 once; the cleared flag stops a second
            // click from adding another -300.
            activity.proModeActive = false;
        }
    }
}
