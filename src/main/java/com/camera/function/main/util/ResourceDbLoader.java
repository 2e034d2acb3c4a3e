/*
 * Holds static, process-wide lists of resource URLs for five categories (glasses, scenes, frame,
 * summer, new), filled from local SQLite tables. Each load method reads its whole table; if rows
 * exist, it rebuilds the lists and the item count from them. If the table is empty and a network
 * is active, it issues an asynchronous OkGo GET to a decrypted URL and passes the writable
 * database to that request's callback. forceRefresh chooses which URL and callback type each
 * method uses. syncRemote requests without checking any table.
 */
package com.camera.function.main.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import base.core.app.common.db.DatabaseHelper;

import java.util.ArrayList;

public class ResourceDbLoader {

    public static String cachedPath;
    public static boolean initialized = false;
    /**
     * Chooses the Download callback and its URL when true, and the Fetch callback and its URL when
     * false, in every load method and syncRemote.
     */
    public static boolean forceRefresh = false;

    /**
     * Each category keeps parallel Cn and Us lists filled row by row, so the same index in both
     * comes from the same table row.
     */
    public static ArrayList<String> glassesCnUrls = new ArrayList<>();
    public static ArrayList<String> glassesUsUrls = new ArrayList<>();
    /**
     * Defaults used until a table row overrides them; each load method also restores its default
     * when the table is empty and no network is available.
     */
    public static int glassesSize = 15;

    public static ArrayList<String> scenesCnUrls = new ArrayList<>();
    public static ArrayList<String> scenesUsUrls = new ArrayList<>();
    public static int scenesSize = 12;

    public static ArrayList<String> frameCnUrls = new ArrayList<>();
    public static ArrayList<String> frameUsUrls = new ArrayList<>();
    public static int frameSize = 15;

    public static ArrayList<String> summerCnUrls = new ArrayList<>();
    public static ArrayList<String> summerUsUrls = new ArrayList<>();
    public static int summerSize = 20;

    public static ArrayList<String> newCnUrls = new ArrayList<>();
    public static ArrayList<String> newUsUrls = new ArrayList<>();
    public static ArrayList<String> newCnThumbnails = new ArrayList<>();
    public static ArrayList<String> newUsThumbnails = new ArrayList<>();
    public static int newSize = 25;
    /**
     * Set from the new_table rows; reset to 0 when that table is empty and the device is offline.
     */
    public static int newRedPointCount = 0;

    /**
     * The lists are cleared only when the table has rows. An empty table leaves earlier contents
     * in place until the network callback runs.
     */
    public static void loadFrames(Context context){
        try{
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            Cursor cursor = db.query("frame_table", null,null,null,null,null,null,null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    frameCnUrls.clear();
                    frameUsUrls.clear();
                    while (cursor.moveToNext()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException for a missing
                        // column; this happens after the lists were cleared, so they may hold only
                        // the rows read so far.
                        int size = cursor.getInt(cursor.getColumnIndexOrThrow("frame_size"));
                        String cnUrl = cursor.getString(cursor.getColumnIndexOrThrow("frame_cn_url"));
                        String usUrl = cursor.getString(cursor.getColumnIndexOrThrow("frame_us_url"));
                        // Overwritten on every row, so the last row in cursor order sets the
                        // count.
                        frameSize = size;
                        frameCnUrls.add(cnUrl);
                        frameUsUrls.add(usUrl);
                    }
                    cursor.close();
                } else {
                    cursor.close();
                    if(forceRefresh){
                        if(isNetworkAvailable(context)){
                            // The request runs asynchronously, so the lists are still unchanged
                            // when this method returns.
                            com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayViNmqgZ9uPrhCXV7CQ99XM3wlMW6leYHUWEUyHf1gJ3gap8qioxMBg")).execute(new FrameDownloadTask(db));
                        }else{
                            frameSize = 15;
                        }
                    }else{
                        if (isNetworkAvailable(context)) {
                            com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQMbhtaiDaUPIZ/GYDXfIztMct6VBAFguC/scqgtW4qGUQ3Spf9poBSo")).execute(new FrameFetchTask(db));
                        }else{
                            frameSize = 15;
                        }
                    }
                }
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadFrames, using glasses_table and its columns; the offline default is 15.
     */
    public static void loadGlasses(Context context){
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            Cursor cursor = db.query("glasses_table", null,null,null,null,null,null,null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    glassesCnUrls.clear();
                    glassesUsUrls.clear();
                    while (cursor.moveToNext()) {
                        int size = cursor.getInt(cursor.getColumnIndexOrThrow("glasses_size"));
                        String cnUrl = cursor.getString(cursor.getColumnIndexOrThrow("glasses_cn_url"));
                        String usUrl = cursor.getString(cursor.getColumnIndexOrThrow("glasses_us_url"));
                        glassesSize = size;
                        glassesCnUrls.add(cnUrl);
                        glassesUsUrls.add(usUrl);
                    }
                    cursor.close();
                }else{
                    cursor.close();
                    if(forceRefresh){
                        if(isNetworkAvailable(context)){
                            com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayWdEJeodusN2ODrn/hiOGbnXHtFod1iu0VHUNKNHvbewYIm7mNCKrzE")).execute(new GlassesDownloadTask(db));
                        }else{
                            glassesSize = 15;
                        }
                    }else{
                        if (isNetworkAvailable(context)) {
                            com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQN4reG6tvvvO6oyviBkvzhtX95l2dKKquX4JJ17+dCV/ELzv1icfriF")).execute(new GlassesFetchTask(db));
                        }else{
                            glassesSize = 15;
                        }
                    }
                }
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadFrames, but each row adds two thumbnails as well as two URLs, so four
     * parallel lists stay index-aligned.
     */
    public static void loadNew(Context context){
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            Cursor cursor = db.query("new_table", null,null,null,null,null,null,null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    newCnUrls.clear();
                    newUsUrls.clear();
                    newCnThumbnails.clear();
                    newUsThumbnails.clear();
                    while (cursor.moveToNext()) {
                        int size = cursor.getInt(cursor.getColumnIndexOrThrow("new_size"));
                        // This local shadows the static field of the same name, which is why the
                        // assignment below names the class explicitly.
                        int newRedPointCount = cursor.getInt(cursor.getColumnIndexOrThrow("new_red_point_count"));
                        String cnUrl = cursor.getString(cursor.getColumnIndexOrThrow("new_cn_url"));
                        String usUrl = cursor.getString(cursor.getColumnIndexOrThrow("new_us_url"));
                        String cnThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("new_cn_thumbnail"));
                        String usThumbnail = cursor.getString(cursor.getColumnIndexOrThrow("new_us_thumbnail"));
                        newSize = size;
                        ResourceDbLoader.newRedPointCount = newRedPointCount;
                        newCnUrls.add(cnUrl);
                        newUsUrls.add(usUrl);
                        newCnThumbnails.add(cnThumbnail);
                        newUsThumbnails.add(usThumbnail);
                    }
                    cursor.close();
                }else{
                    cursor.close();
                    if(forceRefresh){
                        if(isNetworkAvailable(context)){
                            com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayWDLgCTgOqz0Sbr2PeXBPN9/FOnrx3248s7o5nr5Hwajg==")).execute(new NewDownloadTask(db));
                        }else{
                            newSize = 25;
                            // The local variable is scoped to the loop, so this resets the static
                            // field.
                            newRedPointCount = 0;
                        }
                    }else{
                        if (isNetworkAvailable(context)) {
                            com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQPornShu4Xzs4Er0q/RhF6FLgiq/4LWdiwzcMx32U/0nw==")).execute(new NewFetchTask(db));
                        }else{
                            newSize = 25;
                            newRedPointCount = 0;
                        }
                    }
                }
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadFrames, using scenes_table and its columns; the offline default is 12.
     */
    public static void loadScenes(Context context){
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            Cursor cursor = db.query("scenes_table", null,null,null,null,null,null,null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    scenesCnUrls.clear();
                    scenesUsUrls.clear();
                    while (cursor.moveToNext()) {
                        int size = cursor.getInt(cursor.getColumnIndexOrThrow("scenes_size"));
                        String cnUrl = cursor.getString(cursor.getColumnIndexOrThrow("scenes_cn_url"));
                        String usUrl = cursor.getString(cursor.getColumnIndexOrThrow("scenes_us_url"));
                        scenesSize = size;
                        scenesCnUrls.add(cnUrl);
                        scenesUsUrls.add(usUrl);
                    }
                    cursor.close();
                }else{
                    cursor.close();
                    if(forceRefresh){
                        if(isNetworkAvailable(context)){
                            com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzMfEAaDb1mt1X95l2dKKquXI9Phuj6/RnOJDaBJf1NOM")).execute(new ScenesDownloadTask(db));
                        }else{
                            scenesSize = 12;
                        }
                    }else{
                        if (isNetworkAvailable(context)) {
                            com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQNVMFNhhO3/A1Tcnv0HlqvQ3wlMW6leYHWw364VZKWzN7h1ETmftdNe")).execute(new ScenesFetchTask(db));
                        }else{
                            scenesSize = 12;
                        }
                    }
                }
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadFrames, using summer_table and its columns; the offline default is 20.
     */
    public static void loadSummer(Context context){
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            Cursor cursor = db.query("summer_table", null,null,null,null,null,null,null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    summerCnUrls.clear();
                    summerUsUrls.clear();
                    while (cursor.moveToNext()) {
                        int size = cursor.getInt(cursor.getColumnIndexOrThrow("summer_size"));
                        String cnUrl = cursor.getString(cursor.getColumnIndexOrThrow("summer_cn_url"));
                        String usUrl = cursor.getString(cursor.getColumnIndexOrThrow("summer_us_url"));
                        summerSize = size;
                        summerCnUrls.add(cnUrl);
                        summerUsUrls.add(usUrl);
                    }
                    cursor.close();
                }else{
                    cursor.close();
                    if(forceRefresh){
                        if(isNetworkAvailable(context)){
                            com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzJL/VykBTqy/X95l2dKKquXhq5B1cKf9f+JDaBJf1NOM")).execute(new SummerDownloadTask(db));
                        }else{
                            summerSize = 20;
                        }
                    }else{
                        if (isNetworkAvailable(context)) {
                            com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQPd+i7gQtlOhuUl/pgLZ1Vf3wlMW6leYHU2Z/acz65SZLh1ETmftdNe")).execute(new SummerFetchTask(db));
                        }else{
                            summerSize = 20;
                        }
                    }
                }
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it reports
     * isAvailable only, without checking isConnected as NetworkStatus does.
     */
    public static boolean isNetworkAvailable(Context context) {
        if(context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if(info != null){
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Requests every category at once while a network is active, whatever the tables hold. Offline
     * it does nothing and leaves sizes and lists unchanged.
     */
    public static void syncRemote(Context context){
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            if(forceRefresh){
                if(isNetworkAvailable(context)){
                    com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzBB9JEsBpUCBjLQa4Av7j3U/qAjvxgQn0A3Spf9poBSo")).execute(new AllDownloadTask(db));
                }
            }else{
                if (isNetworkAvailable(context)) {
                    com.lzy.okgo.OkGo.get(DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQOd2rtOtjXD/hv5BvTZIxnCVKMr2nXbilrgpiuVAnw0Oy0ZxLNK7pNJ")).execute(new AllFetchTask(db));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
