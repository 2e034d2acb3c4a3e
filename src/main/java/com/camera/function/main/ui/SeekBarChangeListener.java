/*
 * Applies exposure from a BubbleSeekBar. On each move it scans the count + 1 steps from
 * startIndex. Any step whose indexToExposure value matches the bar value goes to the camera
 * engine, and its rounded value is written to both the exposure label and the hint text. After
 * every move, hiding of the color temperature button is scheduled again with a new ClockTask.
 */
package com.camera.function.main.ui;

import com.camera.function.main.ui.seekbar.BubbleSeekBar;

class SeekBarChangeListener implements BubbleSeekBar.OnProgressChangedListener {

  final CameraMainActivity activity;
  final int count;
  final int startIndex;
    SeekBarChangeListener(CameraMainActivity activity, int count, int startIndex) {
        this.activity = activity;
        this.count = count;
        this.startIndex = startIndex;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        // Finds the step whose indexToExposure value is within 0.01 of the bar value. That
        // step's index, startIndex + i, is passed to changeExposure.
        for (int i = 0; i <= count; i++) {
            // An exception on one step is printed and the loop goes on to the next step.
            try {
                // For example, startIndex -4 and count 8 test indexes -4 through 4. If
                // indexToExposure(2) is 1.0 and the bar reads 1.0, index 2 is sent to
                // changeExposure.
                if (this.activity.cameraController2 != null && Math.abs(progressFloat - this.activity.cameraController2.indexToExposure(startIndex + i)) < 0.01f) {
                    this.activity.cameraController2.getCameraController().changeExposure(startIndex + i);
                    String expLabel = String.valueOf(activity.roundToOneDecimal(this.activity.cameraController2.indexToExposure(startIndex + i)));
                    // Zero is shown as "0" instead of "0.0", to match the starting label that
                    // PrepareUiRunnable sets.
                    if (expLabel.equals("0.0")) expLabel = "0";
                    if (this.activity.exposureLabel2 != null) {
                        this.activity.exposureLabel2.setText(expLabel);
                    }

                    if (activity.hintText != null) {
                        activity.hintText.setText(expLabel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The ClockTask is created as an inner instance of the activity, so it can reach the
        // activity's views when it fires.
        this.activity.scheduleHideColorTempButton(this.activity.new ClockTask());
    }

    @Override
    public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }
}
