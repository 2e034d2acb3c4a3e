/*
 * Hands the database to ResourceListCallback with null as the second argument and inherits
 * everything else.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the all-categories list request sent while ResourceDbLoader.forceRefresh is not set;
 * see ResourceListCallback.
 */
class AllFetchTask extends ResourceListCallback {

    AllFetchTask(SQLiteDatabase db) {
        super(db, null);
    }
}
