/*
 * Handles the pro-mode button. Recording always stops first. If the pro panel is visible it is
 * disabled. Otherwise, in pro mode with indicator state 11, the normal buttons are hidden and the
 * pro layout is shown, then bottomBar2 slides up or bottomBar fades in.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.sketch.camera.pencil.R;

class ProModeClickListener implements View.OnClickListener {
    final CameraMainActivity activity;

    ProModeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.stopRecordingVideo();
        if (this.activity.isProModeVisible()) {
            this.activity.disableProMode();
        } else if (this.activity.isProModeActive()) {
            this.activity.resetCameraControls();
            // Only indicator state 11 shows the pro layout. Any other state stops after
            // resetCameraControls.
            if (IndicatorState.getState() == 11) {
                this.activity.beautyButton.setVisibility(View.INVISIBLE);
                this.activity.stickerButton.setVisibility(View.GONE);
                this.activity.filterButton2.setVisibility(View.INVISIBLE);
                this.activity.onProClicked();
                ((RelativeLayout) this.activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
                float controlsHeight = (float) this.activity.bottomBar2.getHeight();
                // When proModeActive is false, bottomBar2 slides from its full height to 0 over
                // 600 ms (for example, from 300 to 0 px) and the flash icon is hidden.
                if (!this.activity.proModeActive) {
                    ObjectAnimator slideUp = ObjectAnimator.ofFloat(this.activity.bottomBar2, "translationY", new float[]{controlsHeight, 0.0f});
                    slideUp.setDuration(600);
                    slideUp.start();
                    this.activity.flashIcon.setVisibility(View.GONE);
                    return;
                }
                // When proModeActive is true, bottomBar fades in over 400 ms, and
                // ProModeFadeInListener shows the flash icon when the fade ends.
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.activity.bottomBar, "alpha", new float[]{0.0f, 1.0f});
                fadeIn.setDuration(400);
                fadeIn.start();
                fadeIn.addListener(new ProModeFadeInListener(this));
            }
        }
    }
}
