/*
 * Runs startup work as a Runnable. It lowers its thread to background priority and refreshes
 * country and remote resource data. While the first_update_filter_thumbs flag is unset or true, it
 * deletes the thumbs folder and the local, online and sticker effect folders, then saves the flag
 * as false. It then extracts the bundled thumbs archive, rebuilds the shared favorite image list
 * and the activity's filter and sticker name lists from two databases, and finally runs the
 * resource loaders. Each database read sits in its own try block, so a failure there is only
 * logged and the later steps still run.
 */
package com.camera.function.main.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Process;
import android.preference.PreferenceManager;

import app.effect.storage.EffectPaths;
import app.effect.storage.EffectUnzipper;
import base.core.app.common.db.DatabaseHelper;

import com.camera.function.main.util.FileNameUtil;
import com.camera.function.main.util.ResourceDbLoader;
import com.image.singleselector.entry.Image;
import com.image.singleselector.favorite.FavoriteDatabase;
import com.image.singleselector.util.ProductionLauncher;

import java.io.File;

class InitialDataLoader implements Runnable {
   final CameraMainActivity activity;

   InitialDataLoader(CameraMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Set background thread priority
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

      activity.detectCountryCode();

      ResourceDbLoader.syncRemote(activity);

      // Get app files directory
      File filesDir = activity.getFilesDir();

      // Handle first-time filter thumbs update
      boolean isFirstUpdate = PreferenceManager.getDefaultSharedPreferences(activity)
              .getBoolean("first_update_filter_thumbs", true);
      // The flag defaults to true, so the purge repeats until false has been saved. apply writes
      // to disk asynchronously, but the in-memory value changes at once.
      if (isFirstUpdate) {
         // Delete existing thumbs directory
         File thumbsDir = new File(filesDir, "thumbs");
         // Checked first so a missing or non-directory thumbs path is never passed to the
         // recursive delete.
         if (thumbsDir.exists() && thumbsDir.isDirectory()) {
            EffectUnzipper.deleteRecursively(thumbsDir.getAbsolutePath());
         }
         // Delete other effect directories
         EffectUnzipper.deleteRecursively(EffectPaths.localEffectDir);
         EffectUnzipper.deleteRecursively(EffectPaths.onlineEffectDir);
         EffectUnzipper.deleteRecursively(EffectPaths.stickerDir);
         // Mark as updated
         PreferenceManager.getDefaultSharedPreferences(activity)
                 .edit()
                 .putBoolean("first_update_filter_thumbs", false)
                 .apply();
      }

      // Unzip thumbs into the files directory
      if (filesDir != null) {
         // Runs after the purge, so a fresh extraction is never deleted by it.
         FileNameUtil.unzipAsset(activity, "filter/thumbs/thumbs.zip",
                 filesDir.getAbsolutePath());
      }

      Cursor cursor;
      // Load favorite images from database
      try {
         FavoriteDatabase db = FavoriteDatabase.getInstance(activity);
         cursor = db.getReadableDatabase().query(
                 "favorite_table",
                 null, null, null, null, null, null, null);
         // Cleared only after the query succeeds, so a failed query leaves the previous list
         // untouched. Rows added before a later failure stay in the list.
         ProductionLauncher.favoriteImages.clear();
         if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
               // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
               // which ends this table's loop and is caught below.
               String path = cursor.getString(
                       cursor.getColumnIndexOrThrow("favorite_path"));
               long time = cursor.getLong(
                       cursor.getColumnIndexOrThrow("favorite_time"));
               long duration = cursor.getLong(
                       cursor.getColumnIndexOrThrow("favorite_duration"));
               Image image = new Image();
               image.setPath(path);
               image.setTime(time);
               image.setDuration(duration);
               ProductionLauncher.favoriteImages.add(image);
            }
         }
         cursor.close();
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      } catch (SQLiteException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Load selected filters from database
      try {
         DatabaseHelper db = DatabaseHelper.getInstance(activity);
         cursor = db.getReadableDatabase().query(
                 "filter_table",
                 null, null, null, null, null, null, null);
         // Both lists are refilled from the same rows. Each column is null-checked on its own, so
         // a row can add to one list and not the other.
         activity.selectedFilterNames.clear();
         activity.stickerNames.clear();
         if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
               String typeName = cursor.getString(
                       cursor.getColumnIndexOrThrow("filter_type_name"));
               String favoriteName = cursor.getString(
                       cursor.getColumnIndexOrThrow("filter_favorite_name"));
               if (typeName != null) {
                  activity.selectedFilterNames.add(typeName);
               }
               if (favoriteName != null) {
                  activity.stickerNames.add(favoriteName);
               }
            }
         }
         cursor.close();
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      } catch (SQLiteException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      ResourceDbLoader.loadNew(activity);
      ResourceDbLoader.loadGlasses(activity);
      ResourceDbLoader.loadScenes(activity);
      ResourceDbLoader.loadFrames(activity);
      ResourceDbLoader.loadSummer(activity);
   }
}
