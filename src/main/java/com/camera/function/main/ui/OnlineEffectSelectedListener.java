/*
 * Reacts to a pick in the online effect list in the same way as the glasses list. A new effect is
 * applied, with overlay and compare button shown, other selections cleared, exposure reset and the
 * scene flag cleared. Re-picking the effect held in pendingFilterItem clears the sticker and hides
 * the overlay.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.effect.download.EffectListAdapter.OnEffectChangeListener;
import app.effect.storage.EffectRegistry;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

// Applies a chosen online effect, or clears it when the same effect is chosen again.
class OnlineEffectSelectedListener implements OnEffectChangeListener {
    final CameraMainActivity activity;
    OnlineEffectSelectedListener(CameraMainActivity activity) { this.activity = activity; }
    @Override
    public void onEffectSelected(EffectRegistry.LocalEffectEntry effect) {
        // The name comparison makes a repeat pick a toggle off: a pending a and a pick of a go to
        // the clearing branch.
        if (activity.pendingFilterItem == null || !activity.pendingFilterItem.name.equals(effect.name)) {
            EventTracker.onEvent(activity, "main_click_online_effect_para", effect.name);
            activity.faceDetectSupported = true;
            activity.notifyWaitTimeout();
            activity.overlayFrame.setVisibility(View.VISIBLE);
            activity.removeFilterView.setVisibility(View.INVISIBLE);
            activity.applyStyleSelection(effect);
            activity.compareButton.setVisibility(View.VISIBLE);
            activity.updateHdrOff();
            activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
            // The effect adapter, filterPipeline, border and light adapters and both controllers
            // lose their selection, leaving only this list highlighted.
            activity.effectAdapter.clearSelection();
            activity.filterPipeline.clearSelection();
            activity.borderEffectAdapter.clearSelection();
            activity.lightEffectAdapter.clearSelection();
            activity.cameraController.clearSelection();
            activity.effectController.clearSelection();
            activity.resetExposureSettings();
            // False here, as in the glasses listener; only the scene effect listener sets it to
            // true.
            CameraApplication.scenesEffectApplied = false;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // The analytics flag defaults to true when never stored.
            if (defaultSharedPreferences.getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "choose-sticker");
            }
        } else {
            activity.clearSticker();
            activity.overlayFrame.setVisibility(View.INVISIBLE);
            activity.compareButton.setVisibility(View.INVISIBLE);
            // After the reset above, the compare button stays visible only if flash or beauty
            // support is set.
            if (activity.flashSupported || activity.hasBeauty) {
                activity.compareButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
