/*
 * Logs a "set_click_timer" event through EventTracker when the timer preference is tapped. It
 * returns true to mark the click as handled.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;

class TimerClickListener implements Preference.OnPreferenceClickListener {

  final CameraSettingsFragment fragment;

  TimerClickListener(CameraSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    EventTracker.trackEvent(
        fragment.getActivity(), "set_click_timer");
    return true;
  }
}
