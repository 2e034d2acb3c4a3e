/*
 * Builds the pro mode panel each time it runs. It resets modes, hides the normal-mode buttons and
 * locks flash on the front camera. It then labels each setting from saved preferences and fills
 * the ISO, scene, white balance, color and focus lists from the values the controller reports.
 * Each list is filled only while it is empty, so later runs keep the first contents. When a
 * controller exists but returns no ISO, scene, white balance or color list, that row is hidden. It
 * ends by showing the pro controls and setting isPreviewActive.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.camera.function.main.util.FormatUtils;
import com.camera.sketch.camera.pencil.R;

import java.util.List;

/** Sets up the pro mode controls from the values the camera supports. */
class PrepareUiRunnable implements Runnable {

  final CameraMainActivity activity;

  PrepareUiRunnable(CameraMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Values come from the default shared preferences, read under the keys that PreferenceKeys
    // supplies.
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
    activity.resetModes();
    ((TextView) activity.findViewById(R.id.tv_pro_mode))
        .setText(activity.getResources().getString(R.string.pro_mode));
    activity.bottomBar3.setVisibility(View.INVISIBLE);

    activity.cameraControl.reset();
    activity.compareButton.setVisibility(View.INVISIBLE);
    activity.beautyButton.setVisibility(View.INVISIBLE);
    activity.stickerButton.setVisibility(View.GONE);

    activity.filterButton2.setVisibility(View.INVISIBLE);
    // On the front camera the flash button is locked. If flash was selected, flash
    // and exposure are reset first so the flash does not stay on behind a button that cannot be
    // pressed.
    if (activity.glRender != null && activity.glRender.isFrontCamera()) {
      if (activity.flashButton2.isSelected()) {
        activity.resetFlashAndExposure();
      }
      activity.flashButton2.setClickable(false);
      activity.flashButton2.setImageResource(R.drawable.ic_flash_useless);
    }
    // Unset preferences fall back to defaults: "auto" for scene, white balance and ISO, "none" for
    // color, and "focus_mode_auto" for focus.
    String scenePref =
        settings.getString(PreferenceKeys.getSceneKey(), "auto");
    String whiteBalancePref =
        settings.getString(
            PreferenceKeys.getWhiteBalanceKey(), "auto");
    String colorPref =
        settings.getString(PreferenceKeys.getColorKey(), "none");
    String isoPref =
        settings.getString(PreferenceKeys.getIsoKey(), "auto");
    // The focus label drops the first 11 characters of this value. For example, "focus_mode_auto"
    // becomes "auto" before capitalizeWords, so a stored value needs that 11-character prefix.
    String focusPref =
        settings.getString(
            PreferenceKeys.getFocusModeKey(), "focus_mode_auto");
    activity.marqueeLabel.setText(FormatUtils.capitalizeWords(scenePref));
    activity.exposureLabel.setText(FormatUtils.capitalizeWords(whiteBalancePref));
    // The "none" color is labeled as "standard", so the row never reads "None".
    if (colorPref.equals("none")) colorPref = "standard";
    activity.colorLabel.setText(FormatUtils.capitalizeWords(colorPref));
    activity.bottomMarqueeText.setText(FormatUtils.capitalizeWords(isoPref));
    // The exposure label starts at "0" on each run. SeekBarChangeListener uses the same "0" text
    // for zero exposure.
    activity.exposureLabel2.setText("0");

    // skip the "focus_mode_" prefix
    activity.focusLabel.setText(FormatUtils.capitalizeWords(focusPref.substring(11, focusPref.length())));
      // Any exception while reading ISO values hides the ISO row instead of stopping the rest of
      // the setup.
      try {
          if (activity.cameraController2 != null) {
              List<String> isoList = activity.cameraController2.getSupportedISOs();
              if (isoList != null) {
                  // The list is filled only while empty, so a second run adds no duplicates.
                  // colorAdapter2 is notified once after the ISO values are added.
                  if (activity.isoItems.size() == 0) {
                      for (String iso : isoList) {
                          activity.isoItems.add(iso);
                      }
                      activity.colorAdapter2.notifyDataSetChanged();
                  }
              } else {
                  activity.isoLayout.setVisibility(View.GONE);
              }
          }
      }catch (Exception e){
          activity.isoLayout.setVisibility(View.GONE);
      }
    // refresh ui
    List<String> scenes =
        activity.cameraController2 == null ? null : activity.cameraController2.getSupportedSceneModes();
    if (scenes != null) {
      if (activity.sceneItems.size() == 0) {
        for (String sceneValue : scenes) {
          if (activity.effectAdapter2.getLabelMap().containsKey(sceneValue)) {
            activity.sceneItems.add(sceneValue);
          }
        }
        activity.effectAdapter2.notifyDataSetChanged();
      }
    } else if (activity.cameraController2 != null) {
      activity.sceneLayout.setVisibility(View.GONE);
    }

    // White balance values go into filterNames. They are filtered through whiteBalanceAdapter's
    // label map in the same way as scenes.
    List<String> whiteBalances =
        activity.cameraController2 == null ? null : activity.cameraController2.getSupportedWhiteBalances();
    if (whiteBalances != null) {
      if (activity.filterNames.size() == 0) {
        for (String filterValue : whiteBalances) {
          if (activity.whiteBalanceAdapter.getLabelMap().containsKey(filterValue))
            activity.filterNames.add(filterValue);
        }
        activity.whiteBalanceAdapter.notifyDataSetChanged();
      }
    } else if (activity.cameraController2 != null) {
      activity.whiteBalanceLayout.setVisibility(View.GONE);
    }
    // Color values go into colorItems, filtered through colorAdapter's label map. A null list with
    // a controller present hides the color row.
    List<String> colors =
        activity.cameraController2 == null ? null : activity.cameraController2.getSupportedColorEffects();
    if (colors != null) {
      if (activity.colorItems.size() == 0) {
        for (String colorValue : colors) {
          if (activity.colorAdapter.getLabelMap().containsKey(colorValue))
            activity.colorItems.add(colorValue);
        }
        activity.colorAdapter.notifyDataSetChanged();
      }
    } else if (activity.cameraController2 != null) {
      activity.colorLayout.setVisibility(View.GONE);
    }
    // Focus controls are hidden on the front camera. With no renderer the row keeps its
    // current visibility.
    if (activity.glRender != null) {
      if (activity.glRender.isFrontCamera()) {
        activity.focusLayout.setVisibility(View.GONE);
      } else {
        activity.focusLayout.setVisibility(View.VISIBLE);
      }
    }
    activity.setupExposureSeekBar();
    // Focus values go into effectNames, filtered through beautyAdapter's label map. Unlike the
    // other lists, a null result hides nothing.
    List<String> beautys =
        activity.cameraController2 == null ? null : activity.cameraController2.getFocusValues();
    if (beautys != null && activity.effectNames.size() == 0) {
      for (String beautyValue : beautys) {
        if (activity.beautyAdapter.getLabelMap().containsKey(beautyValue)) {
          activity.effectNames.add(beautyValue);
        }
      }
      activity.beautyAdapter.notifyDataSetChanged();
    }

    // The pro controls become visible only after every list above is filled, and then
    // isPreviewActive is set.
    activity.setProModeVisibility(View.VISIBLE);
    activity.isPreviewActive = true;
    // The sticker view is redrawn only when stickers exist.
    if (activity.hasStickers()) {
      activity.stickerView.invalidate();
    }
  }
}
