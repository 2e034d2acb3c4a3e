/*
 * Handles the settings back button. With exactly one fragment on the back stack it finishes the
 * activity with an exit animation; otherwise it pops the top fragment and resets the title to the
 * settings title.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.sketch.camera.pencil.R;

class SettingsBackClickListener implements View.OnClickListener {
    final CameraSettingsActivity activity;

    SettingsBackClickListener(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getFragmentManager().getBackStackEntryCount() == 1) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.activity_out);
        } else {
            activity.getFragmentManager().popBackStack();
            activity.titleView.setText(activity.getResources().getString(R.string.camera_settings));
        }
    }
}
