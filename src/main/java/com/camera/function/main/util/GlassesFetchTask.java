/*
 * Handled the same way as GlassesDownloadTask: the "glasses" answer replaces glasses_table and
 * refills the loader's glasses lists and size.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the list request sent while ResourceDbLoader.forceRefresh is not set, for glasses_table;
 * see ResourceListCallback.
 */
class GlassesFetchTask extends ResourceListCallback {

    GlassesFetchTask(SQLiteDatabase db) {
        super(db, "glasses");
    }
}
