/*
 * Animation listener that sets the picture screen's snackbar layout to GONE when the animation
 * ends, so the view stops taking layout space.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimatorEndHider extends AnimatorListenerAdapter {

  final CameraShowPictureActivity activity;

  AnimatorEndHider(CameraShowPictureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    activity.snackbarLayout.setVisibility(View.GONE);
  }
}
