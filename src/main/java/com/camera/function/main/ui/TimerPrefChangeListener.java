/*
 * When the timer preference changes, sets its summary to the new value followed by the seconds
 * unit string. It also logs "set_click_timer_para" with the value plus "S"; for example, a value
 * of 3 logs "3S". Returning true lets the new value be stored.
 */
package com.camera.function.main.ui;

import android.preference.Preference;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;

class TimerPrefChangeListener implements Preference.OnPreferenceChangeListener {

  final CameraSettingsFragment fragment;

  TimerPrefChangeListener(CameraSettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object value) {

    final String newValue = value.toString();

    if (newValue != null) {

      preference.setSummary(newValue + fragment.getResources().getString(R.string.preference_unit_s));
      EventTracker.trackEvent(
          fragment.getActivity(),
          "set_click_timer_para", newValue + "S");
    }
    return true;
  }
}
