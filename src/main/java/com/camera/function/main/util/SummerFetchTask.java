/*
 * Ties the shared list-answer handling of ResourceListCallback to the "summer" group and the
 * database it was given.
 */
package com.camera.function.main.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Answer of the list request sent while ResourceDbLoader.forceRefresh is not set, for summer_table;
 * see ResourceListCallback.
 */
class SummerFetchTask extends ResourceListCallback {

    SummerFetchTask(SQLiteDatabase db) {
        super(db, "summer");
    }
}
