/*
 * Opens one shared SQLite database for the process and, when the file is first created, builds the
 * resource tables: one per category with a size column and two URL columns (new_table also has a
 * red-point count and two thumbnail columns), plus filter_table with two short text columns.
 */
package base.core.app.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's resource database, one instance per process. It holds one table per downloadable
 * category (frames, glasses, new, scenes, summer) with the columns ResourceDbLoader reads, and the
 * saved filter order (filter_table).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "camera_resource.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Built from the application context on first use, so no activity is kept alive by it.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // synchronized makes concurrent first calls share a single helper; later calls return that
        // helper whatever context they pass.
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE frame_table (frame_size INTEGER, frame_cn_url TEXT, frame_us_url TEXT)");
        db.execSQL("CREATE TABLE glasses_table (glasses_size INTEGER, glasses_cn_url TEXT, glasses_us_url TEXT)");
        db.execSQL("CREATE TABLE scenes_table (scenes_size INTEGER, scenes_cn_url TEXT, scenes_us_url TEXT)");
        db.execSQL("CREATE TABLE summer_table (summer_size INTEGER, summer_cn_url TEXT, summer_us_url TEXT)");
        db.execSQL("CREATE TABLE new_table (new_size INTEGER, new_red_point_count INTEGER, new_cn_url TEXT, new_us_url TEXT, new_cn_thumbnail TEXT, new_us_thumbnail TEXT)");
        db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
