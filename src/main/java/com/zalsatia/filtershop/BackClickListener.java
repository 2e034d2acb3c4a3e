/*
 * Closes the filter shop activity via finish() when the back button it is attached to is clicked.
 */
package com.zalsatia.filtershop;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PencilFilterShop activity;
    BackClickListener(PencilFilterShop activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
