/*
 * Runs 200 ms after DeferredUiRunnable. When IndicatorState reports state 11, it sets the pro mode
 * button's alpha to 1 if pro mode is off; if pro mode is on and a flash icon exists, it shows that
 * icon. It updates the zoom layouts whether or not the state matches.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.sketch.camera.pencil.R;

class ProModeRefreshRunnable implements Runnable {

  final DeferredUiRunnable rootRef;

  ProModeRefreshRunnable(DeferredUiRunnable rootRef) {
    this.rootRef = rootRef;
  }

  @Override
  public void run() {

    if (IndicatorState.getState() == 11) {
      if (!rootRef.sc.outer.parent.parent.parent.owner.activity.proModeActive) {

        rootRef.sc.outer.parent.parent.parent.owner.activity.findViewById(R.id.pro_mode).setAlpha(1);
      } else {
        if (rootRef.sc.outer.parent.parent.parent.owner.activity.flashIcon != null) {

          rootRef.sc.outer.parent.parent.parent.owner.activity.flashIcon.setVisibility(View.VISIBLE);
        }
      }
    }

    rootRef.sc.outer.parent.parent.parent.owner.activity.updateZoomLayouts();
  }
}
