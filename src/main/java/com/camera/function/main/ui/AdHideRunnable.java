/*
 * Hides the activity's filterFirstItemLayout when run, reaching the activity through the
 * MainActionReceiver it holds and skipping a null view.
 */
package com.camera.function.main.ui;

import android.view.View;

class AdHideRunnable implements Runnable {
    final MainActionReceiver host;

    AdHideRunnable(MainActionReceiver host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.activity.filterFirstItemLayout != null) {
            host.activity.filterFirstItemLayout.setVisibility(View.GONE);
        }
    }
}
