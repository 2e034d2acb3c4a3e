/*
 * Runs only while the default-preferences flag "is_select_image_from_gallery" is true. It scrolls
 * the activity's image grid to the stored "select_photo_position" (default 0) and then clears the
 * flag, so each time the flag is set the restore happens once.
 */
package com.image.singleselector;

import android.preference.PreferenceManager;

class GalleryPositionRestorer implements Runnable {
    final ImageProductionActivity activity;

    GalleryPositionRestorer(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_select_image_from_gallery", false)) {
                int onPausePosition = PreferenceManager.getDefaultSharedPreferences(activity).getInt("select_photo_position", 0);
                activity.imageRecycler.scrollToPosition(onPausePosition);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_select_image_from_gallery", false).apply();
            }
        } catch (Exception e1) {
            // Any failure during the restore still clears the flag, so a later run does not
            // attempt the same restore again.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_select_image_from_gallery", false).apply();
        }
    }
}
