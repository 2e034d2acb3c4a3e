/*
 * Runnable that hides the activity's shadowLayout overlay, so the hide can be posted or delayed
 * like the other tasks.
 */
package com.zalsatia.edit;

import android.view.View;

class HideProgressTask implements Runnable {
    final EditImageActivity activity;

    HideProgressTask(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shadowLayout.setVisibility(View.GONE);
    }
}
