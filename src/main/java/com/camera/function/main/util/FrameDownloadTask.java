/*
 * Ties ResourceListCallback to the "frame" category, so a successful answer replaces frame_table
 * and the loader's frame lists and size.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the list request sent while ResourceDbLoader.forceRefresh is set, for frame_table; see
 * ResourceListCallback.
 */
class FrameDownloadTask extends ResourceListCallback {

    FrameDownloadTask(SQLiteDatabase db) {
        super(db, "frame");
    }
}
