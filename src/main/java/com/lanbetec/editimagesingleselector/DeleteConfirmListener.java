/*
 * Deletes the images selected in the activity's adapter once the user confirms. For each selected
 * file that still exists, it removes the matching MediaStore row, creates a ScanConnectionClient
 * for the path, then deletes the file. It then finishes the activity, sends the
 * start_production_activity broadcast and resets the adapter.
 */
package com.lanbetec.editimagesingleselector;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.lanbetec.editimagesingleselector.entry.Image;

import java.io.File;
import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener dialog;

    DeleteConfirmListener(DeleteClickListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        dialog1.dismiss();
        // A single catch covers all steps, so an error partway through skips the remaining files
        // as well as the finish, broadcast and reset; the exception is only printed.
        try {
            ArrayList<Image> selectedItems = dialog.activity.imageAdapter.getSelectImages();
            // A null or empty selection skips deletion but still reaches the finish and broadcast
            // steps below.
            if (selectedItems != null && selectedItems.size() > 0) {
                int size = selectedItems.size();
                for (int i = 0; i < size; i++) {
                    File imageFile = new File(selectedItems.get(i).getPath());
                    if (imageFile.exists()) {
                        // Remove the file's MediaStore entry before deleting it from disk
                        String[] proj = {"_id", "_data"};
                        // The whole external images table is queried with no selection, once per
                        // file, and scanned in Java; the cost grows with library size times the
                        // number selected.
                        Cursor cursor = dialog.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                // The row must equal File.getPath() exactly; a null _data value
                                // throws and lands in the catch.
                                if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(imageFile.getPath())) {
                                    String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                    // Only the first matching row is removed; break ends the scan,
                                    // and the cursor is closed after the loop either way.
                                    dialog.activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + id, null);
                                    break;
                                }
                            }
                            cursor.close();
                        }
                        // The new instance is not kept, so only what its constructor starts takes
                        // effect.
                        new ImageProductionActivity.ScanConnectionClient(dialog.activity.getApplicationContext(), imageFile.getPath());
                        imageFile.delete();
                    }
                }
            }
            ArrayList<Image> remainingItems = dialog.activity.imageAdapter.getImages();
            // Both branches finish, animate and broadcast alike; a null list, or a count other
            // than one after the deletions, first stores is_goto_gallery_from_production as true.
            // Example: one remaining image skips the flag, while zero or three set it.
            if (remainingItems == null || remainingItems.size() != 1) {
                // commit() writes synchronously, so the flag is stored before finish() is called.
                PreferenceManager.getDefaultSharedPreferences(dialog.activity).edit().putBoolean("is_goto_gallery_from_production", true).commit();
                dialog.activity.finish();
                dialog.activity.overridePendingTransition(AnimIds.activity_production_alpha_in, AnimIds.activity_production_alpha_out);
                dialog.activity.sendBroadcast(new Intent("start_production_activity"));
            } else {
                dialog.activity.finish();
                dialog.activity.overridePendingTransition(AnimIds.activity_production_alpha_in, AnimIds.activity_production_alpha_out);
                dialog.activity.sendBroadcast(new Intent("start_production_activity"));
            }
            // finish() does not end this method, so the adapter is still reset after the activity
            // has been asked to close.
            dialog.activity.imageAdapter.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
