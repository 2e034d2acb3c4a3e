/*
 * Reacts to a choice in the online effect list. Choosing the effect whose name matches
 * pendingFilterItem clears the sticker and hides the overlay frame. Any other effect is applied
 * through applyStyleSelection and the overlay frame and compare button are shown. The selection is
 * then cleared in six adapters and controllers, exposure settings are reset and analytics events
 * are sent.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import app.effect.download.OnlineEffectAdapter;
import app.effect.storage.EffectRegistry;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

class StickerSelectListener2 implements OnlineEffectAdapter.OnlineEffectChangeListener {
    final CameraMainActivity activity;

    StickerSelectListener2(CameraMainActivity camera) {
        this.activity = camera;
    }

    @Override
    public void onEffectSelected(EffectRegistry.LocalEffectEntry effect) {
        // A null pendingFilterItem always takes the apply branch.
        if (activity.pendingFilterItem != null
                && activity.pendingFilterItem.name.equals(effect.name)) {
            activity.clearSticker();
            activity.overlayFrame.setVisibility(View.INVISIBLE);
            activity.compareButton.setVisibility(View.INVISIBLE);
            // The compare button ends visible only when flashSupported or hasBeauty is set.
            if (activity.flashSupported || activity.hasBeauty) {
                activity.compareButton.setVisibility(View.VISIBLE);
            }
        } else {
            EventTracker.track(activity,
                    "main_click_world_effect_para", effect.name);
            // Setting faceDetectSupported here matters later: ShutterClickListener2 reads it to
            // decide whether the compare button stays visible.
            activity.faceDetectSupported = true;

            activity.notifyWaitTimeout();
            activity.overlayFrame.setVisibility(View.VISIBLE);
            activity.removeFilterView.setVisibility(View.INVISIBLE);
            activity.applyStyleSelection(effect);
            activity.compareButton.setVisibility(View.VISIBLE);
            activity.updateHdrOff();
            activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);

            // Selection is cleared after the effect is applied, including in onlineEffectAdapter
            // itself.
            activity.effectAdapter.clearSelection();
            activity.onlineEffectAdapter.clearSelection();
            activity.filterPipeline.clearSelection();
            activity.borderEffectAdapter.clearSelection();
            activity.lightEffectAdapter.clearSelection();
            activity.cameraController.clearSelection();

            activity.resetExposureSettings();

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            if (preferences.getBoolean("new_user_statistics", true)) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "choose-sticker");
            }

        }

    }
}
