/*
 * Click handler that calls openAdjustActivity on the TensorActivity it holds, whichever view was
 * clicked.
 */
package com.zalsatia.stylize;

import android.view.View;

class HideFolderListClickListener implements View.OnClickListener {
    final TensorActivity activity;

    HideFolderListClickListener(TensorActivity tensorActivity) {
        activity = tensorActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openAdjustActivity();
    }
}
