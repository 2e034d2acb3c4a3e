/*
 * Handles the broadcasts the main camera screen listens for, branching on the intent's action
 * string and changing the activity's views, adapters, timers and flags for each one. Most branches
 * act at once, while a few schedule runnables on the window's decor view. One branch consults a
 * shared-preference flag so that it fires only once. The path extra is read for every intent but
 * is used only by the online sticker action, where the files in that directory become the sticker
 * list.
 */
package com.camera.function.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.function.main.feedback.CameraFeedBackMoreActivity;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.util.FileNameUtil;
import com.camera.function.main.util.ScreenUtils;
import com.camera.sketch.camera.pencil.R;

import java.io.File;
import java.io.IOException;

class MainActionReceiver extends BroadcastReceiver {
    final CameraMainActivity activity;

    MainActionReceiver(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before any action is read.
        if (intent == null) return;
        String action = intent.getAction();
        String path = intent.getStringExtra("path");
        if (action.equals("close_gallery_animation")) {
            activity.onSavingStateChanged(false);
        } else if (action.equals("show_online_sticker")) {
            // The selected tab goes to one of two controls depending on the device check. "emojis"
            // is tested before "other", so a path containing both selects index 1, and a path with
            // neither leaves the selection unchanged.
            if (activity.isX86Device()) {
                if (path.contains("emojis")) {
                    activity.filterPanel.setSelectedIndex(1);
                } else if (path.contains("other")) {
                    activity.filterPanel.setSelectedIndex(2);
                }
            } else {
                if (path.contains("emojis")) {
                    activity.legacyStickerTabAdapter.setSelectedIndex(1);
                } else if (path.contains("other")) {
                    activity.legacyStickerTabAdapter.setSelectedIndex(2);
                }
            }
            activity.stickerList.setVisibility(View.VISIBLE);
            activity.effectScrollView.setVisibility(View.INVISIBLE);
            activity.effectListView.setVisibility(View.INVISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);
            // The list is rebuilt from scratch, so if the path is not an existing directory, or
            // the directory is empty, the adapter is handed an empty list.
            activity.recentModes.clear();
            activity.outputFile = new File(path);
            if (activity.outputFile != null && activity.outputFile.exists() && activity.outputFile.isDirectory()) {
                File[] stickerFiles = activity.outputFile.listFiles();
                if (stickerFiles != null && stickerFiles.length > 0) {
                    for (File stickerFile : stickerFiles) {
                        String stickerPath = stickerFile.getAbsolutePath();
                        activity.recentModes.add(stickerPath);
                    }
                }
            }
            activity.stickerAdapter.setFromFiles(false);
            activity.stickerAdapter.setResourcePaths(activity.recentModes);
            activity.stickerAdapter.notifyDataSetChanged();
            activity.stickerAdapter.clearSelection();
        } else if (action.equals("restart_main_activity")) {
            Intent sentIntent = new Intent(CameraApplication.getInstance(), CameraMainActivity.class);
            sentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(sentIntent);
        } else if (action.equals("is_not_support_flash")) {
            // Without flash support the main flash button is hidden and the second one is shown;
            // each is touched only if it exists.
            if (activity.flashButton != null) {
                activity.flashButton.setVisibility(View.INVISIBLE);
            }
            if (activity.flashButton2 != null) {
                activity.flashButton2.setVisibility(View.VISIBLE);
            }
        } else if (action.equals("reset_enter_production_activity_count")) {
            CameraMainActivity.enterProductionActivityCount = 0;
        } else if ("all_download_successful".equals(action)) {
            // The collected filter names and types are cleared together before the filters are
            // reloaded, but only when the names list is non-null and not empty.
            if (!(FilterAdapter.collectedNames == null || FilterAdapter.collectedNames.size() <= 0)) {
                FilterAdapter.collectedNames.clear();
                FilterAdapter.collectedTypes.clear();
            }
            activity.filterController.loadFilters();
            activity.filterController.notifyDataSetChanged();
        } else if (action.equals("remove_scenes_effect_when_not_full_mode")) {
            // nothing to do for this action
        } else if (action.equals("start_sleep_timer")) {
            activity.startPeriodicTimer();
        } else if (action.equals("stop_sleep_timer")) {
            activity.resetIdleTimer();
        } else if (action.equals("show_camera_preview")) {
            // This is one-shot: the tab switch runs 500 ms later only while the preference is
            // true, and writing false makes later broadcasts skip it.
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("first_get_indicator_select_index", false)) {
                activity.getWindow().getDecorView().postDelayed(new TabSwitchRunnable(this), 500);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("first_get_indicator_select_index", false).apply();
            }
        } else if (action.equals("send_email")) {
            Intent sentIntent = new Intent(activity, CameraFeedBackMoreActivity.class);
            sentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The feedback screen is started only if some activity resolves the intent; otherwise
            // nothing is launched.
            if (activity.getPackageManager().resolveActivity(sentIntent, 0) != null) {
                activity.startActivity(sentIntent);
            }
        } else if (action.equals("show_review_picture")) {
            try {
                // A new file is created under a generated image name, and its absolute path is
                // passed on to open the picture; any exception is only printed.
                File destination = activity.getOrientationHelper().createFile(FileNameUtil.getImageFileName());
                String preName = destination.getAbsolutePath();
                activity.openSavedPicture(preName);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals("show_camera_exposure")) {
            // Exposure is applied only on the rear camera and while none of the collage,
            // pro-mode or busy states hold. A RuntimeException from these checks is logged, not
            // thrown.
            if (!activity.glRender.isFrontCamera()) {
                try {
                    if (!(activity.isCollageMode || activity.isProModeVisible() || activity.cameraController2.isFocusPending() || activity.isProModeActive())) {
                        activity.showExposureControl();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        } else if (action.equals("cancel_collage_mode")) {
            // The guard makes repeated cancel broadcasts harmless: the indicator is hidden and the
            // controller's collage flag is reset to 0 only once per enabled period.
            if (activity.collageEnabled) {
                activity.collageIndicator.setVisibility(View.GONE);
                activity.collageEnabled = false;
                activity.cameraController2.setCollageFlag(0);
            }
        } else if (action.equals("click_indicator_btn")) {
            // Mode views are hidden only while the indicator is visible, and the scrolled flag is
            // cleared along with them.
            if (IndicatorState.indicatorVisible) {
                activity.scrolledFlag = false;
                activity.hideModeViews();
            }
        } else if (action.equals("show_goto_filter_first_item_layout")) {
            if (activity.filterFirstItemLayout != null) {
                activity.filterFirstItemLayout.setVisibility(View.VISIBLE);
            }
            // The ad-hide runnable is posted to run two seconds after the layout is shown.
            activity.getWindow().getDecorView().postDelayed(new AdHideRunnable(this), 2000);
        } else if (action.equals(CameraMainActivity.class.getName() + "com.camera.sketch.camera.pencil.SEND_PURCHASE_FAIL_INTENT")) {
            Toast toast = new Toast(activity);
            final View toastRoot = View.inflate(activity, R.layout.fail_purchase_toast_view, null);
            TextView toastTv = (TextView) toastRoot.findViewById(R.id.back_toast_txt);
            toastTv.setText(R.string.fail_purchase_txt);
            toast.setView(toastRoot);
            toast.setDuration(Toast.LENGTH_LONG);
            // The toast sits at the bottom, raised by a sixth of the screen height; on a
            // 1920-pixel-high screen that is 320 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.getScreenHeight() / 6);
            toast.show();
        }
    }
}
