/*
 * Hides the full-size preview layout by setting it GONE; the back key in the activity does the
 * same.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

class HideImageListener implements View.OnClickListener {
    final ImageSingleSelectorActivity activity;

    HideImageListener(ImageSingleSelectorActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.imageLayout.setVisibility(View.GONE);
    }
}
