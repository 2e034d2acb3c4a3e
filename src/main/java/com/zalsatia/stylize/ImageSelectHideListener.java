/*
 * Click handler that hides StylizeImageSelectActivity's imageLayout by setting it to GONE, so the
 * layout no longer takes space.
 */
package com.zalsatia.stylize;

import android.view.View;

class ImageSelectHideListener implements View.OnClickListener {
    final StylizeImageSelectActivity activity;

    ImageSelectHideListener(StylizeImageSelectActivity stylizeImageSelectActivity){
        this.activity = stylizeImageSelectActivity;
    }

    public void onClick(View view) {
        this.activity.imageLayout.setVisibility(View.GONE);
    }
}
