/*
 * Passes the database to ResourceListCallback with null as its second argument and adds no
 * behaviour of its own.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the all-categories list request sent while ResourceDbLoader.forceRefresh is set;
 * see ResourceListCallback.
 */
class AllDownloadTask extends ResourceListCallback {

    AllDownloadTask(SQLiteDatabase db) {
        super(db, null);
    }
}
