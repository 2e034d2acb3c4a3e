/*
 * Click handler that slides the share sheet down out of view. It runs only when shareSheetLayout
 * exists and is VISIBLE, animating translationY from 0 to the sheet's current height over 300 ms.
 * HideBottomPanelEndListener then makes the sheet INVISIBLE when the animation ends.
 */
package com.zalsatia.edit;

import android.animation.ObjectAnimator;
import android.view.View;

class HideBottomPanelClickListener implements View.OnClickListener {
    final EditImageActivity activity;

    HideBottomPanelClickListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.shareSheetLayout != null
                && activity.shareSheetLayout.getVisibility() == View.VISIBLE) {
            ObjectAnimator bottomPanelHide = ObjectAnimator.ofFloat(activity.shareSheetLayout,
                    "translationY", 0f, activity.shareSheetLayout.getHeight());
            bottomPanelHide.setDuration(300);
            bottomPanelHide.start();
            bottomPanelHide.addListener(new HideBottomPanelEndListener(this));
        }
    }
}
