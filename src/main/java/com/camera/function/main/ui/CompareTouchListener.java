/*
 * Holding the compare button shows the original image with a pressed icon. Releasing it reapplies
 * the pending effects and restores the normal icon.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.camera.sketch.camera.pencil.R;

class CompareTouchListener implements View.OnTouchListener {
   final CameraMainActivity activity;

   CompareTouchListener(CameraMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      // 0 and 1 are the MotionEvent ACTION_DOWN and ACTION_UP values.
      case 0:
         this.activity.showOriginal();
         this.activity.compareButton.setImageResource(R.drawable.ic_compare_pressed);
         break;
      case 1:
         this.activity.applyPendingEffects();
         this.activity.compareButton.setImageResource(R.drawable.ic_compare);
      }

      // Consuming every event keeps the later release coming to this listener.
      return true;
   }
}
