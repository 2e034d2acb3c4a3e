/*
 * Handles effect taps. A new effect is applied: analytics are logged, the overlay and compare
 * controls are shown, the exposure settings are reset, and every download adapter's selection is
 * cleared. Tapping the currently applied effect again clears the sticker and hides the overlay.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.effect.download.EffectAdapter2;
import app.effect.storage.EffectRegistry;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

class StickerSelectListener implements EffectAdapter2.EffectChangeListener {
    final CameraMainActivity activity;

    StickerSelectListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectSelected(EffectRegistry.OnlineEffectEntry effect) {
        // A null currentFilter counts as a new selection.
        if (this.activity.currentFilter == null || !this.activity.currentFilter.equals(effect)) {
            // Logs the effect's position in onlineEffects, which is -1 if the effect is not in
            // that list.
            EventTracker.trackEvent(this.activity, "main_click_local_effect_para", String.valueOf(EffectRegistry.onlineEffects.indexOf(effect)));
            this.activity.faceDetectSupported = true;
            this.activity.notifyWaitTimeout();
            this.activity.overlayFrame.setVisibility(View.VISIBLE);
            this.activity.removeFilterView.setVisibility(View.INVISIBLE);
            this.activity.compareButton.setVisibility(View.VISIBLE);
            this.activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
            this.activity.updateHdrOff();
            // pendingSticker is kept only when the first entry of onlineEffects is chosen.
            if (!effect.equals(EffectRegistry.onlineEffects.get(0))) {
                this.activity.pendingSticker = null;
            }
            this.activity.resetExposureSettings();
            this.activity.applyEffectSelection(effect);
            // Every download adapter drops its own selection, so only the new effect is marked.
            this.activity.onlineEffectAdapter.clearSelection();
            this.activity.filterPipeline.clearSelection();
            this.activity.borderEffectAdapter.clearSelection();
            this.activity.lightEffectAdapter.clearSelection();
            this.activity.cameraController.clearSelection();
            this.activity.effectController.clearSelection();
            CameraApplication.flagF = false;
            if (effect.name.equals("10012_2")) {
                MobclickAgent.onEvent(this.activity, "main_click_firststicker");
            }
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
            boolean newUserStats = pref.getBoolean("new_user_statistics", true);
            if (newUserStats) {
                MobclickAgent.onEvent(this.activity, "newuser_operation_para", "choose-sticker");
            }
            return;
        }
        this.activity.clearSticker();
        this.activity.overlayFrame.setVisibility(View.INVISIBLE);
        this.activity.compareButton.setVisibility(View.INVISIBLE);
        // After a sticker is removed, the compare button stays visible only if a filter or beauty
        // is still active.
        if (this.activity.flashSupported || this.activity.hasBeauty) {
            this.activity.compareButton.setVisibility(View.VISIBLE);
        }
    }
}
