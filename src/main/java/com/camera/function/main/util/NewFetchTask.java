/*
 * Handled the same way as NewDownloadTask: the "new" answer replaces new_table and refills the
 * loader's lists, thumbnails and counts.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the list request sent while ResourceDbLoader.forceRefresh is not set, for new_table;
 * see ResourceListCallback.
 */
class NewFetchTask extends ResourceListCallback {

    NewFetchTask(SQLiteDatabase db) {
        super(db, "new");
    }
}
