/*
 * Ties ResourceListCallback to "new", which also stores thumbnails and the red point count in
 * new_table and the loader.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the list request sent while ResourceDbLoader.forceRefresh is set, for new_table; see
 * ResourceListCallback.
 */
class NewDownloadTask extends ResourceListCallback {

    NewDownloadTask(SQLiteDatabase db) {
        super(db, "new");
    }
}
