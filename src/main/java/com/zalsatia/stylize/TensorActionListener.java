/*
 * Click handler that hands each tap to TensorActivity.saveAndOpenShare, ignoring the clicked view.
 */
package com.zalsatia.stylize;

import android.view.View;

class TensorActionListener implements View.OnClickListener {
    final TensorActivity activity;

    TensorActionListener(TensorActivity activity){
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.saveAndOpenShare();
    }
}
