/*
 * Ties ResourceListCallback to the "scenes" category, so a successful answer replaces scenes_table
 * and the loader's scenes lists and size.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the list request sent while ResourceDbLoader.forceRefresh is set, for scenes_table; see
 * ResourceListCallback.
 */
class ScenesDownloadTask extends ResourceListCallback {

    ScenesDownloadTask(SQLiteDatabase db) {
        super(db, "scenes");
    }
}
