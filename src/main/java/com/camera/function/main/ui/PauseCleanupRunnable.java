/*
 * Tears down camera-screen state on pause. It disables orientation, pauses the controller, cancels
 * running timers, unlocks exposure, closes the more menu and stops recording. It resets the
 * download state of each effect adapter, saves the favourite filters to the filter_table database
 * table, and finally updates the zoom layouts. Each optional component is null-checked, so a
 * partly built activity can still pause.
 */
package com.camera.function.main.ui;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import base.core.app.common.db.DatabaseHelper;

class PauseCleanupRunnable implements Runnable {
    final CameraMainActivity activity;

    PauseCleanupRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.resetIdleTimer();
        if (this.activity.orientationListener != null) {
            this.activity.orientationListener.disable();
        }
        if (this.activity.cameraController2 != null) {
            this.activity.cameraController2.pause();
        }
        // Each timer is cancelled only when its matching state is active.
        if (this.activity.isCountdownRunning()) {
            this.activity.cancelHideGalleryTimer2();
        }
        if (this.activity.isExposureLocked()) {
            this.activity.cancelExposureSbTimer();
        }
        if (this.activity.isFocusLocked()) {
            this.activity.cancelColorTempTimer();
        }
        if (this.activity.exposureButton != null && this.activity.exposureButton.isSelected()) {
            this.activity.unlockExposure();
        }
        if (this.activity.modeButton2 != null && this.activity.modeButton2.isSelected()) {
            this.activity.hideMoreMenu();
        }
        // Recording is stopped only when both flags are set.
        if (this.activity.isRecordingVideo && this.activity.isRecording) {
            this.activity.stopRecordingVideo();
        }
        if (this.activity.onlineEffectAdapter != null) {
            this.activity.onlineEffectAdapter.syncDownloadState();
        }
        if (this.activity.filterPipeline != null) {
            this.activity.filterPipeline.clearStaleDownloads();
        }
        if (this.activity.borderEffectAdapter != null) {
            this.activity.borderEffectAdapter.resetDownloads();
        }
        if (this.activity.lightEffectAdapter != null) {
            this.activity.lightEffectAdapter.resetDownloadStates();
        }
        if (this.activity.cameraController != null) {
            this.activity.cameraController.refreshDownloadStates();
        }
        if (this.activity.effectController != null) {
            this.activity.effectController.resetDownloads();
        }
        if (this.activity.legacyStickerTabAdapter != null) {
            this.activity.legacyStickerTabAdapter.refreshDownloadState();
        }

        try {
            // The table is rebuilt only when both favourite lists are non-empty. If either is
            // empty, the previously saved table is kept unchanged.
            if (FilterAdapter.collectedNames != null && FilterAdapter.collectedNames.size() > 0 &&
                    FilterAdapter.collectedTypes != null && FilterAdapter.collectedTypes.size() > 0) {
                SQLiteDatabase db = DatabaseHelper.getInstance(this.activity).getWritableDatabase();
                // The table is dropped and recreated, so after a full run it holds exactly the
                // current favourites. SQLite does not enforce the varchar(20) lengths.
                db.execSQL("DROP TABLE IF EXISTS filter_table");
                db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                // The count comes from collectedNames, so collectedTypes needs at least as many
                // entries. For example, names [a, b] and types [x, y] give the rows (x, a) and (y,
                // b).
                int count = FilterAdapter.collectedNames.size();
                for (int i = 0; i < count; i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("filter_favorite_name", FilterAdapter.collectedNames.get(i));
                    cv.put("filter_type_name", FilterAdapter.collectedTypes.get(i));
                    db.insert("filter_table", null, cv);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.activity.updateZoomLayouts();
    }
}
