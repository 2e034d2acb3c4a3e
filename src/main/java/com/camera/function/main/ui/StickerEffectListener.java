package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import app.effect.download.EffectListAdapter2;
import app.effect.storage.EffectRegistry;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles a choice in the frame-effect list by comparing it with the activity's pendingFilterItem.
 * A new name applies the effect, clears the selections of the other effect lists and resets the
 * exposure settings. Choosing the same name again removes the sticker. The apply path also sets
 * the application-wide scenesEffectApplied flag, which the ratio listener's 4x3 branch checks
 * before switching.
 */
class StickerEffectListener implements EffectListAdapter2.EffectChangeListener {
    final CameraMainActivity activity;

    StickerEffectListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onEffectSelected(EffectRegistry.LocalEffectEntry effectItem) {
        // A null pendingFilterItem always counts as a new choice. Names are compared with equals,
        // so a different entry with the same name counts as a repeat.
        if (activity.pendingFilterItem == null || !activity.pendingFilterItem.name.equals(effectItem.name)) {
            EventTracker.logEventValue(activity, "main_click_frame_effect_para", effectItem.name);
            activity.faceDetectSupported = true;
            activity.notifyWaitTimeout();
            activity.overlayFrame.setVisibility(View.VISIBLE);
            activity.removeFilterView.setVisibility(View.INVISIBLE);
            activity.applyStyleSelection(effectItem);
            activity.compareButton.setVisibility(View.VISIBLE);
            activity.updateHdrOff();
            activity.stickerButton.setImageResource(R.drawable.selector_sticker_slt);
            activity.effectAdapter.clearSelection();
            activity.onlineEffectAdapter.clearSelection();
            activity.filterPipeline.clearSelection();
            activity.borderEffectAdapter.clearSelection();
            // This listener clears cameraController, whereas the world-effect listener clears
            // lightEffectAdapter in this place.
            activity.cameraController.clearSelection();
            activity.effectController.clearSelection();
            activity.resetExposureSettings();
            CameraApplication.scenesEffectApplied = true;
            // The preference defaults to true, so an unset new_user_statistics key is counted as a
            // new user.
            boolean newUser = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true);
            if (newUser) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "choose-sticker");
            }
        } else {
            // On a repeat choice the sticker is cleared and the overlay hidden. The compare button
            // is hidden, then shown again if flashSupported or hasBeauty is set.
            activity.clearSticker();
            activity.overlayFrame.setVisibility(View.INVISIBLE);
            activity.compareButton.setVisibility(View.INVISIBLE);
            if (activity.flashSupported || activity.hasBeauty) {
                activity.compareButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
