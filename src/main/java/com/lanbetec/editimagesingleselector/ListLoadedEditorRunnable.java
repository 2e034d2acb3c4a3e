/*
 * Picks the folder to open once a load has finished, on the UI thread. It looks for the entry
 * whose path equals the activity's folderPath, counting a match only when packageName is one of
 * the two ids checked. Without a match it opens the first entry, then sets up the folder adapter.
 */
package com.lanbetec.editimagesingleselector;

import com.lanbetec.editimagesingleselector.entry.AppEntry;

class ListLoadedEditorRunnable implements Runnable {
    final ListLoadCallback callback;

    ListLoadedEditorRunnable(ListLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null or empty list does nothing at all, not even adapter setup.
        if (callback.activity.folderEntries != null && !callback.activity.folderEntries.isEmpty()) {
            int count = callback.activity.folderEntries.size();
            // Open the folder matching the requested one; fall back to the first folder
            for (int i = 0; i < count; i++) {
                AppEntry entry = callback.activity.folderEntries.get(i);
                // There is no break, so a later entry with the same path replaces an earlier
                // match; a null folderPath never matches.
                if (entry.getPath().equals(callback.activity.folderPath) && callback.activity.packageName.equals("com.nice.photo.editor")) {
                    callback.activity.folderMatched = true;
                    callback.activity.selectedFolderIndex = i;
                    callback.activity.setFolder(callback.activity.folderEntries.get(i));
                } else if (entry.getPath().equals(callback.activity.folderPath) && callback.activity.packageName.equals("com.photo.collage.photo.grid")) {
                    callback.activity.folderMatched = true;
                    callback.activity.selectedFolderIndex = i;
                    callback.activity.setFolder(callback.activity.folderEntries.get(i));
                }
            }
            // Example: with an unmatched package name, every entry fails both checks and index 0
            // is opened.
            if (!callback.activity.folderMatched) {
                callback.activity.setFolder(callback.activity.folderEntries.get(0));
            }
            // Runs only after a folder has been set, in both the match and the fallback cases.
            callback.activity.setupFolderAdapter();
        }
    }
}
