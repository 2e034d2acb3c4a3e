/*
 * Runs on the UI thread after loading. If the stored folder list has entries, it builds the folder
 * popup and shows the first folder in the grid.
 */
package com.zalsatia.edit;

class FolderLoadedRunnable implements Runnable {

    final FolderLoadCallback outer;

    FolderLoadedRunnable(FolderLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {

        if (outer.activity.folderList == null
                || outer.activity.folderList.isEmpty()) return;

        outer.activity.setupFolderList();

        outer.activity.selectFolder(
                outer.activity.folderList.get(0));

    }
}
