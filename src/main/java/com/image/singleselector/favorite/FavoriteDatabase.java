/*
 * Process-wide SQLite helper for a favorites table keyed by file path, with a time and a duration
 * stored per entry. getInstance lazily creates one shared helper bound to the application context,
 * and onUpgrade discards every row by dropping and recreating the table.
 */
package com.image.singleselector.favorite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteDatabase extends SQLiteOpenHelper {
    private static FavoriteDatabase instance = null;
    public FavoriteDatabase(Context context) {
        super(context,"gallery_favorite.db",null,1);
    }
    public static FavoriteDatabase getInstance(Context context){
        if (instance==null)
        {
            synchronized (FavoriteDatabase.class){
                // The second null check inside the lock stops two threads that both passed the
                // outer check from each creating a helper.
                if(instance==null)
                    instance =  new FavoriteDatabase(context.getApplicationContext());
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS favorite_table";
        db.execSQL(sql);
        onCreate(db);
    }
}
