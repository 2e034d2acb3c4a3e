/*
 * Forwards a tap to the activity's confirmSelection, which returns the selected image paths and
 * closes the selector.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

class ConfirmListener implements View.OnClickListener {
    final ImageSingleSelectorActivity activity;

    ConfirmListener(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmSelection();
    }
}
