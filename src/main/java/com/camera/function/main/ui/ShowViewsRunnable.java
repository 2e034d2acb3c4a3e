/*
 * Makes the main activity's capture controls visible again: the take-photo button, thumbnail,
 * image view, bottom bar and indicator layout.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.sketch.camera.pencil.R;

class ShowViewsRunnable implements Runnable {
    final CameraMainActivity activity;

    ShowViewsRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each view held in a field is checked for null, so a run before that view is assigned
        // just skips it.
        if (activity.takePhotoButton != null) {
            activity.takePhotoButton.setVisibility(View.VISIBLE);
        }

        if (activity.thumbnailView != null) {
            activity.thumbnailView.setVisibility(View.VISIBLE);
        }

        if (activity.imageView != null) {
            activity.imageView.setVisibility(View.VISIBLE);
        }

        if (activity.bottomBarLayout != null) {
            activity.bottomBarLayout.setVisibility(View.VISIBLE);
        }

        // The indicator layout is looked up by id on each run rather than read from a field.
        activity.findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
    }
}
