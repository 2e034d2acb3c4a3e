/*
 * Opens or closes the filter panel of the camera screen, with filterDirty as the switch. When
 * filterDirty is false, the click marks it true, shows the filter list and countdown badge, hides
 * effect, sticker and beauty views and enters beauty mode. It also shows a one-time tip dialog
 * while its preference flag is still unset. When filterDirty is already true, the click only calls
 * exitBeautyMode. Every click logs an analytics event, plus a new-user event while
 * new_user_statistics is true.
 */
package com.camera.function.main.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.util.EventTracker;
import com.camera.sketch.camera.pencil.R;
import com.umeng.analytics.MobclickAgent;

class FilterClickListener implements View.OnClickListener {

    final CameraMainActivity activity;

    FilterClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    public void onClick(View v) {
        // When modeButton2 is selected, the more menu is hidden before the filter panel changes.
        if (this.activity.modeButton2.isSelected()) {
            this.activity.hideMoreMenu();
        }
        EventTracker.onEvent(this.activity, "main_click_filters");
        // The default is true, so a device with no stored value counts as a new user.
        if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("new_user_statistics", true)) {
            MobclickAgent.onEvent(this.activity, "newuser_operation_para", "filter");
        }
        // false leads into the opening branch below, which ends in a return. Only a true value
        // falls through to exitBeautyMode.
        if (!this.activity.filterDirty) {
            this.activity.filterDirty = true;
            this.activity.effectScrollView.setVisibility(View.INVISIBLE);

            this.activity.effectListView.setVisibility(View.INVISIBLE);
            this.activity.effectRecyclerView.setVisibility(View.INVISIBLE);


            this.activity.filterListView.setVisibility(View.VISIBLE);
            this.activity.stickerList.setVisibility(View.INVISIBLE);
            this.activity.stickerTabListView.setVisibility(View.INVISIBLE);
            this.activity.beautyLayout.setVisibility(View.INVISIBLE);
            this.activity.countdownBadge.setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);

            this.activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
            this.activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);

            this.activity.enterBeautyMode();
            // With flashSupported, removeFilterView is shown and overlayFrame hidden. Otherwise
            // overlayFrame is hidden only when faceDetectSupported, and with neither flag both
            // views keep their current visibility.
            if (this.activity.flashSupported) {
                this.activity.removeFilterView.setVisibility(View.VISIBLE);
                this.activity.overlayFrame.setVisibility(View.INVISIBLE);
            } else if (this.activity.faceDetectSupported) {
                this.activity.overlayFrame.setVisibility(View.INVISIBLE);
            }
            // The first-open key defaults to true, so the tip appears until the flag is written
            // below.
            if (PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean(PreferenceKeys.getFirstOpenFilterKey(), true)) {
                android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this.activity);
                dialogBuilder.setTitle(this.activity.getResources().getString(R.string.filter_favorite_title));
                dialogBuilder.setMessage(this.activity.getResources().getString(R.string.filter_favorite_msg));
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton(this.activity.getResources().getString(R.string.hdr_dialog_positive), null);
                android.support.v7.app.AlertDialog dialog = dialogBuilder.create();
                dialog.setOnShowListener(new FavoriteDialogShowListener(this, dialog));
                // show() can throw, for example when the activity's window token is no longer
                // valid. The exception is only printed, and execution continues to the flag write.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Written whether or not show() succeeded, so the tip is attempted at most once.
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean(PreferenceKeys.getFirstOpenFilterKey(), false).apply();
                return;
            }
            return;
        }
        // Reached only when filterDirty was already true on entry.
        this.activity.exitBeautyMode();
    }
}
