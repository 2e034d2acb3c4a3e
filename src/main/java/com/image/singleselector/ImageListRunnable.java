/*
 * Runs on the UI thread after the folders load, choosing a folder to display and then showing the
 * folder list. With a pending update it shows index 1. Otherwise it looks for the folder named
 * ProductionLauncher.currentPath and falls back to index 1.
 */
package com.image.singleselector;

import com.image.singleselector.util.ProductionLauncher;

class ImageListRunnable implements Runnable {
    final ImageListLoadCallback host;

    ImageListRunnable(ImageListLoadCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.activity.folders != null && !host.activity.folders.isEmpty()) {
            int pathLength = host.activity.folders.size();
            // hasPendingUpdate is cleared by AlbumSelectListener whenever a folder is chosen.
            if (host.activity.hasPendingUpdate) {
                host.activity.showFolderImages(host.activity.folders.get(1));
                host.activity.showFolderList();
            } else {
                for (int i = 0; i < pathLength; i++) {
                    String folderNameString = host.activity.folders.get(i).getName();
                    // A name match counts only under one specific package name. The loop does not
                    // break, so if several folders match, each is shown in turn and folderPosition
                    // ends on the last match; for example, matches at 2 and 5 leave folderPosition
                    // at 5.
                    if (folderNameString != null && folderNameString.equals(ProductionLauncher.currentPath) && host.activity.packageName.equals("com.camera.sketch.camera.pencil")) {
                        host.activity.resumed = true;
                        host.activity.folderPosition = i;
                        host.activity.showFolderImages(host.activity.folders.get(i));
                    }
                }
                // This method only sets resumed to true and never resets it, so a true left from
                // an earlier run also skips the fallback.
                if (!host.activity.resumed) {
                    host.activity.showFolderImages(host.activity.folders.get(1));
                }
                host.activity.showFolderList();
            }
        }
    }
}
