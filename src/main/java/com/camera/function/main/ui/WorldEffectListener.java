package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import app.effect.download.EffectAdapter3;
import app.effect.storage.EffectRegistry;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Handles a choice in the world-effect list by comparing its name with the activity's
 * pendingFilterItem. A new name applies the effect, clears the selections of the other effect
 * lists and resets the exposure settings. Choosing the same name again removes the sticker. Unlike
 * the frame-effect listener it logs main_click_world_effect_para and clears lightEffectAdapter,
 * and it leaves the scenesEffectApplied flag unchanged.
 */
class WorldEffectListener implements EffectAdapter3.EffectChangeListener {
    final CameraMainActivity activity;

    WorldEffectListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public void onEffectChanged(EffectRegistry.LocalEffectEntry effectItem) {
        // A null pendingFilterItem always counts as a new choice. The same name from another entry
        // counts as a repeat.
        if (activity.pendingFilterItem == null || !activity.pendingFilterItem.name.equals(effectItem.name)) {
            EventTracker.logEventValue(activity, "main_click_world_effect_para", effectItem.name);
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
            // lightEffectAdapter is cleared here, whereas the frame-effect listener clears
            // cameraController in this place.
            activity.lightEffectAdapter.clearSelection();
            activity.effectController.clearSelection();
            activity.resetExposureSettings();
            // The new-user event reuses the "choose-sticker" label. An unset preference counts as
            // a new user because the default is true.
            boolean newUser = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("new_user_statistics", true);
            if (newUser) {
                MobclickAgent.onEvent(activity, "newuser_operation_para", "choose-sticker");
            }
            // Returning here keeps the apply path from falling through into the removal steps
            // below.
            return;
        }
        // On a repeat choice the sticker is cleared and the overlay hidden. The compare button
        // ends visible only when flashSupported or hasBeauty is set.
        activity.clearSticker();
        activity.overlayFrame.setVisibility(View.INVISIBLE);
        activity.compareButton.setVisibility(View.INVISIBLE);
        if (activity.flashSupported || activity.hasBeauty) {
            activity.compareButton.setVisibility(View.VISIBLE);
        }
    }
}
