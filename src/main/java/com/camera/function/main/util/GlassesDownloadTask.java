/*
 * Ties ResourceListCallback to the "glasses" category, so a successful answer replaces
 * glasses_table and the loader's glasses lists and size.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the list request sent while ResourceDbLoader.forceRefresh is set, for glasses_table; see
 * ResourceListCallback.
 */
class GlassesDownloadTask extends ResourceListCallback {

    GlassesDownloadTask(SQLiteDatabase db) {
        super(db, "glasses");
    }
}
