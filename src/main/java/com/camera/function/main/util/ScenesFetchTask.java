/*
 * Handled the same way as ScenesDownloadTask: the "scenes" answer replaces scenes_table and
 * refills the loader's scenes lists and size.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the list request sent while ResourceDbLoader.forceRefresh is not set, for scenes_table;
 * see ResourceListCallback.
 */
class ScenesFetchTask extends ResourceListCallback {

    ScenesFetchTask(SQLiteDatabase db) {
        super(db, "scenes");
    }
}
