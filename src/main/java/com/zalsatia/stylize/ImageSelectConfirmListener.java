/*
 * Click handler that passes each tap straight to StylizeImageSelectActivity.confirmSelection and
 * ignores the clicked view.
 */
package com.zalsatia.stylize;

import android.view.View;

class ImageSelectConfirmListener implements View.OnClickListener {
    final StylizeImageSelectActivity activity;

    ImageSelectConfirmListener(StylizeImageSelectActivity stylizeImageSelectActivity){
        this.activity = stylizeImageSelectActivity;
    }

    public void onClick(View view) {
        this.activity.confirmSelection();
    }
}
