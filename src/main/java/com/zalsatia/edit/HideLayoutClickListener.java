/*
 * Hides the image preview layer on a tap; the activity attaches it to the zoom icon inside the
 * preview.
 */
package com.zalsatia.edit;

import android.view.View;

class HideLayoutClickListener implements View.OnClickListener {

    final EditImageSelectActivity activity;

    HideLayoutClickListener(EditImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imageLayout.setVisibility(View.GONE);
    }
}
