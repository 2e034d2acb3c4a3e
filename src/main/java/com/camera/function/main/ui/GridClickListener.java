/*
 * Logs a "set_click_grid" event through EventTracker when the grid preference is tapped. It
 * returns true to mark the click as handled.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

class GridClickListener implements Preference.OnPreferenceClickListener {

  final CameraSettingsFragment fragment;

  GridClickListener(CameraSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    EventTracker.trackEvent(
        fragment.getActivity(), "set_click_grid");
    return true;
  }
}
