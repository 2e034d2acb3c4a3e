/*
 * Handled the same way as FrameDownloadTask: the "frame" answer replaces frame_table and refills
 * the loader's frame lists and size.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the list request sent while ResourceDbLoader.forceRefresh is not set, for frame_table;
 * see ResourceListCallback.
 */
class FrameFetchTask extends ResourceListCallback {

    FrameFetchTask(SQLiteDatabase db) {
        super(db, "frame");
    }
}
