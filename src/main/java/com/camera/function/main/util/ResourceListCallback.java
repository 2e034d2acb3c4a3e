/*
 * Parses a resource list answer and writes it twice: into the SQLite table of its category and
 * into ResourceDbLoader's static lists and sizes. onSuccess picks the single-category or
 * all-categories form from the constructor's category. storeRows then swaps the table's rows in
 * one transaction, and fill copies the collected values into the loader. Subclasses only choose
 * the category. Parse errors are logged and leave the table that was being written unchanged.
 */
package com.camera.function.main.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Answer of one resource list request queued by ResourceDbLoader. For a single category the answer
 * is a JSON array of rows whose keys are that table's column names, for example
 * [{"frame_size":15,"frame_cn_url":"…","frame_us_url":"…"}]. For all categories it is an object
 * holding such an array under each table name ("frame_table", "glasses_table", …). Each table
 * received is replaced by the rows and ResourceDbLoader's lists for it are filled from them the
 * same way the loader fills them from the table. A failed request changes nothing.
 */
abstract class ResourceListCallback extends StringCallback {

    private static final String TAG = "ResourceListCallback";
    /**
     * Table order for the all-categories form; each name plus "_table" is looked up in the answer
     * object.
     */
    private static final String[] CATEGORIES = {"frame", "glasses", "new", "scenes", "summer"};

    private final SQLiteDatabase db;
    /** The category this request is for, or null when the answer covers all of them. */
    private final String category;

    ResourceListCallback(SQLiteDatabase db, String category) {
        this.db = db;
        this.category = category;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            String body = response.body();
            if (category != null) {
                storeRows(category, new JSONArray(body));
            } else {
                JSONObject all = new JSONObject(body);
                for (String name : CATEGORIES) {
                    // optJSONArray returns null for a missing table, so an answer may leave out
                    // categories.
                    JSONArray rows = all.optJSONArray(name + "_table");
                    if (rows != null) {
                        storeRows(name, rows);
                    }
                }
            }
        } catch (JSONException | RuntimeException e) {
            Log.w(TAG, "Resource list not readable", e);
        }
    }

    @Override
    public void onError(Response<String> response) {
        Log.w(TAG, "Resource list request failed for " + (category == null ? "all" : category));
    }

    /**
     * Replaces the rows of category's table and refills its lists. The size (and for "new" the red
     * point count) is taken from the last row, as in the loader.
     */
    private void storeRows(String name, JSONArray rows) throws JSONException {
        String table = name + "_table";
        ArrayList<String> cnUrls = new ArrayList<>();
        ArrayList<String> usUrls = new ArrayList<>();
        ArrayList<String> cnThumbnails = new ArrayList<>();
        ArrayList<String> usThumbnails = new ArrayList<>();
        // -1 means no row was read; an empty array returns before these values are used.
        int size = -1;
        int redPointCount = -1;
        // The delete and all inserts commit together. A missing key makes getInt or getString
        // throw before setTransactionSuccessful, and endTransaction then rolls the table back to
        // its old rows.
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                // Overwritten on every row, so the last row's value is kept: sizes 10, 12 and 15
                // leave 15.
                size = row.getInt(name + "_size");
                values.put(name + "_size", size);
                values.put(name + "_cn_url", row.getString(name + "_cn_url"));
                values.put(name + "_us_url", row.getString(name + "_us_url"));
                cnUrls.add(row.getString(name + "_cn_url"));
                usUrls.add(row.getString(name + "_us_url"));
                if (name.equals("new")) {
                    redPointCount = row.getInt("new_red_point_count");
                    values.put("new_red_point_count", redPointCount);
                    values.put("new_cn_thumbnail", row.getString("new_cn_thumbnail"));
                    values.put("new_us_thumbnail", row.getString("new_us_thumbnail"));
                    cnThumbnails.add(row.getString("new_cn_thumbnail"));
                    usThumbnails.add(row.getString("new_us_thumbnail"));
                }
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // An empty array still commits an empty table but leaves the loader's lists and sizes as
        // they were.
        if (rows.length() == 0) {
            return;
        }
        // The loader is updated only after the commit, so it never holds rows that the table
        // rolled back.
        switch (name) {
            case "frame":
                fill(ResourceDbLoader.frameCnUrls, cnUrls, ResourceDbLoader.frameUsUrls, usUrls);
                ResourceDbLoader.frameSize = size;
                break;
            case "glasses":
                fill(ResourceDbLoader.glassesCnUrls, cnUrls, ResourceDbLoader.glassesUsUrls, usUrls);
                ResourceDbLoader.glassesSize = size;
                break;
            case "scenes":
                fill(ResourceDbLoader.scenesCnUrls, cnUrls, ResourceDbLoader.scenesUsUrls, usUrls);
                ResourceDbLoader.scenesSize = size;
                break;
            case "summer":
                fill(ResourceDbLoader.summerCnUrls, cnUrls, ResourceDbLoader.summerUsUrls, usUrls);
                ResourceDbLoader.summerSize = size;
                break;
            // Handles "new", the one category with thumbnails and a red point count.
            default:
                fill(ResourceDbLoader.newCnUrls, cnUrls, ResourceDbLoader.newUsUrls, usUrls);
                fill(ResourceDbLoader.newCnThumbnails, cnThumbnails, ResourceDbLoader.newUsThumbnails, usThumbnails);
                ResourceDbLoader.newSize = size;
                ResourceDbLoader.newRedPointCount = redPointCount;
                break;
        }
    }

    /**
     * Clears and refills the loader's own list objects instead of assigning new ones, so anyone
     * holding those lists sees the new contents.
     */
    private static void fill(ArrayList<String> cnTarget, ArrayList<String> cn, ArrayList<String> usTarget, ArrayList<String> us) {
        cnTarget.clear();
        cnTarget.addAll(cn);
        usTarget.clear();
        usTarget.addAll(us);
    }
}
