/*
 * Runs on the UI thread after the folders load. When the list is non-empty it shows the folder at
 * index 1 and then the folder list.
 */
package com.image.singleselector;

class PendingSelectionRunnable implements Runnable {
    final ImageListCallback host;

    PendingSelectionRunnable(ImageListCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.activity.folders != null && !host.activity.folders.isEmpty()) {
            host.activity.showFolderImages(host.activity.folders.get(1));
            host.activity.showFolderList();
        }
    }
}
