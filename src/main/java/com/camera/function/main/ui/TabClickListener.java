/*
 * Scrolls the activity's filter list back to its first item when the tab is clicked, jumping there
 * without smooth scrolling.
 */
package com.camera.function.main.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    TabClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterListView.scrollToPosition(0);
    }
}
