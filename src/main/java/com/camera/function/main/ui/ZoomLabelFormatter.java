/*
 * Builds the labels for a BubbleSeekBar. For each of the count + 1 steps from startIndex, it asks
 * the controller for the step's value and adds a label only when that value is within 0.01 of a
 * whole number. This is the same mapping SeekBarChangeListener uses to apply values.
 */
package com.camera.function.main.ui;

import android.util.SparseArray;

import com.camera.function.main.ui.seekbar.BubbleSeekBar;

class ZoomLabelFormatter implements BubbleSeekBar.LabelFormatter {

  final CameraMainActivity activity;
  final int count;
  final int startIndex;

  ZoomLabelFormatter(CameraMainActivity activity, int count, int startIndex) {
    this.activity = activity;
    this.count = count;
    this.startIndex = startIndex;
  }

  @Override
  public SparseArray<String> formatLabels(int minExposure, SparseArray<String> labels) {

    // A new sparse array is filled, so steps without a whole value simply have no label.
    SparseArray<String> result = new SparseArray<>();
    for (int i = 0; i <= this.count; i++) {

      float zoomRatio = activity.cameraController2.indexToExposure(startIndex + i);

      // label whole values only
      if (Math.abs(zoomRatio - (int) zoomRatio) < 0.01f) {
        // Keys are the step offset i, not startIndex + i. For example, with startIndex -4, a value
        // of 1.0 at index -2 is stored at key 2, while 1.5 gets no label.
        result.put(i, String.valueOf((activity.roundToOneDecimal(zoomRatio))));
      }
    }
    return result;
  }
}
