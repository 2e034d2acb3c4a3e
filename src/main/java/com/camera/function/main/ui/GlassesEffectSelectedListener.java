/*
 * Reacts to a pick in the glasses effect list. A new effect is applied through
 * applyStyleSelection. The overlay and compare button are shown, selection is cleared in the other
 * adapters and controllers, exposure is reset and the scene flag is cleared. Picking the effect
 * already held in pendingFilterItem clears the sticker and hides the overlay, so a second tap acts
 * as a toggle off.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.effect.download.OnlineEffectAdapter2.EffectChangeListener;
import app.effect.storage.EffectRegistry;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

// Applies a chosen glasses effect, or clears it when the same effect is chosen again.
class GlassesEffectSelectedListener implements EffectChangeListener {
    final CameraMainActivity activity;
    GlassesEffectSelectedListener(CameraMainActivity activity) { this.activity = activity; }
    @Override
    public void onEffectSelected(EffectRegistry.LocalEffectEntry effect) {
        // The match is by name: with pendingFilterItem named a and a pick named a, control goes to
        // the else branch; a pick named b, or no pending item, applies the pick.
        if (activity.pendingFilterItem == null || !activity.pendingFilterItem.name.equals(effect.name)) {
            EventTracker.onEvent(activity, "main_click_glasses_effect_para", effect.name);
            activity.faceDetectSupported = true;
            activity.notifyWaitTimeout();
            activity.overlayFrame.setVisibility(View.VISIBLE);
            activity.removeFilterView.setVisibility(View.INVISIBLE);
            activity.applyStyleSelection(effect);
            activity.compareButton.setVisibility(View.VISIBLE);
            activity.updateHdrOff();
            activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
            // The effect, online, border and light adapters and both controllers drop their
            // selection, so no other list keeps a highlight.
            activity.effectAdapter.clearSelection();
            activity.onlineEffectAdapter.clearSelection();
            activity.borderEffectAdapter.clearSelection();
            activity.lightEffectAdapter.clearSelection();
            activity.cameraController.clearSelection();
            activity.effectController.clearSelection();
            activity.resetExposureSettings();
            // Cleared here because this is not a scene effect; the scene listener sets it to true
            // instead.
            CameraApplication.scenesEffectApplied = false;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // new_user_statistics defaults to true, so the extra new-user event fires unless false
            // was stored.
            if (defaultSharedPreferences.getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "choose-sticker");
            }
        } else {
            activity.clearSticker();
            activity.overlayFrame.setVisibility(View.INVISIBLE);
            activity.compareButton.setVisibility(View.INVISIBLE);
            // The compare button was just hidden and comes back only when flash or beauty support
            // is set.
            if (activity.flashSupported || activity.hasBeauty) {
                activity.compareButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
