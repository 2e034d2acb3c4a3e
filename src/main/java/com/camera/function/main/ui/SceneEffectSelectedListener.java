/*
 * Handles picks in the scene effect list, with three outcomes. A new effect is applied as in the
 * other effect lists, but it also clears the current filter and filter selector and sets
 * CameraApplication.scenesEffectApplied to true. Picking the held effect again clears the sticker
 * and hides the overlay. A null effect clears the sticker, calls toggleTiltShift and hides the
 * overlay and buttons. It then selects border position 0 or no border based on tilt-shift state,
 * and exits beauty mode.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.effect.download.EffectAdapter.EffectChangeListener;
import app.effect.storage.EffectRegistry;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

// Applies a chosen scene effect; a null effect clears the current one.
class SceneEffectSelectedListener implements EffectChangeListener {
    final CameraMainActivity activity;
    SceneEffectSelectedListener(CameraMainActivity activity) { this.activity = activity; }
    @Override
    public void onEffectSelected(EffectRegistry.LocalEffectEntry effect) {
        // A null effect skips straight to the clearing code at the end of the method.
        if (effect != null) {
            if (activity.pendingFilterItem == null || !activity.pendingFilterItem.name.equals(effect.name)) {
                EventTracker.onEvent(activity, "main_click_scenes_effect_para", effect.name);
                activity.faceDetectSupported = true;
                activity.notifyWaitTimeout();
                activity.overlayFrame.setVisibility(View.VISIBLE);
                activity.removeFilterView.setVisibility(View.INVISIBLE);
                activity.applyStyleSelection(effect);
                activity.compareButton.setVisibility(View.VISIBLE);
                activity.updateHdrOff();
                // Unlike the glasses and online listeners, this path also removes the active
                // filter and the filter selector's highlight.
                activity.clearFilter();
                activity.filterSelector.clearSelection();
                activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
                activity.effectAdapter.clearSelection();
                activity.onlineEffectAdapter.clearSelection();
                activity.filterPipeline.clearSelection();
                activity.lightEffectAdapter.clearSelection();
                activity.cameraController.clearSelection();
                activity.effectController.clearSelection();
                activity.resetExposureSettings();
                // True here, while the glasses and online listeners set it to false.
                CameraApplication.scenesEffectApplied = true;
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                if (defaultSharedPreferences.getBoolean("new_user_statistics", true)) {
                    MobclickAgent.onEvent(activity, "newuser_operation_para", "choose-sticker");
                    return;
                }
                // Without this return the apply path would fall into the re-pick clearing code
                // below.
                return;
            }
            activity.clearSticker();
            activity.overlayFrame.setVisibility(View.INVISIBLE);
            activity.compareButton.setVisibility(View.INVISIBLE);
            if (activity.flashSupported || activity.hasBeauty) {
                activity.compareButton.setVisibility(View.VISIBLE);
                return;
            }
            // Needed so a re-pick does not also run the null-effect branch.
            return;
        }
        activity.clearSticker();
        activity.toggleTiltShift();
        activity.updateHdrOff();
        activity.overlayFrame.setVisibility(View.INVISIBLE);
        activity.removeFilterView.setVisibility(View.INVISIBLE);
        activity.compareButton.setVisibility(View.INVISIBLE);
        // If tilt-shift is on, or modeSettings entry 7 equals tilt_line_shift, border position 0
        // is selected; otherwise the border list has no selection.
        if (activity.isTiltShiftOn() || activity.modeSettings.get(7).equals("tilt_line_shift")) {
            activity.borderEffectAdapter.setSelectedPosition(0);
        } else {
            activity.borderEffectAdapter.clearSelection();
        }
        activity.exitBeautyMode();
    }
}
