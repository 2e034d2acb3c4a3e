/*
 * Click handler that slides the share sheet down by its own height over 350 ms, then lets
 * HideToolbarEndListener set it GONE. It uses the same one-second lastShareClickTime gate as the
 * share buttons and stamps the time only when the animation starts.
 */
package com.zalsatia.edit;

import android.animation.ObjectAnimator;
import android.view.View;

class HideToolbarClickListener implements View.OnClickListener {
    final EditImageActivity activity;

    HideToolbarClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (System.currentTimeMillis() - activity.lastShareClickTime > 1000L) {
            ObjectAnimator bottomMenuHide = ObjectAnimator.ofFloat(activity.shareSheetLayout,
                    "translationY", 0f, activity.shareSheetLayout.getHeight());
            bottomMenuHide.setDuration(350);
            bottomMenuHide.start();
            bottomMenuHide.addListener(new HideToolbarEndListener(this));
            activity.lastShareClickTime = System.currentTimeMillis();
        }
    }
}
