/*
 * Responds to a tab choice in the sticker tab strip by refilling the activity's sticker list. Tab
 * 0 switches the shared sticker adapter to its built-in file mode. Any other tab treats its tag as
 * a directory and gives the adapter the absolute paths of that directory's entries. Both branches
 * show the sticker list, hide the three effect views and clear the adapter's selection.
 */
package com.camera.function.main.ui;

import android.view.View;

import java.io.File;

class AlbumSelectListener implements StickerTabAdapter.OnItemClickListener {
    final CameraMainActivity activity;

    AlbumSelectListener(CameraMainActivity camera) {
        this.activity = camera;
    }

    @Override
    public void onItemClick(View v, int position, String tag) {
        // Cleared first, so tab 0, a missing directory or an empty one keeps no paths from the
        // previous tab.
        activity.recentModes.clear();
        if (position != 0) {
            activity.stickerList.setVisibility(View.VISIBLE);
            activity.effectScrollView.setVisibility(View.INVISIBLE);
            activity.effectListView.setVisibility(View.INVISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);
            activity.outputFile = new File(tag);
            if (activity.outputFile != null && activity.outputFile.exists()
                    && activity.outputFile.isDirectory()) {
                // listFiles returns null on an I/O error and lists entries in no guaranteed order,
                // so the sticker order follows the file system.
                File[] files = activity.outputFile.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String path = file.getAbsolutePath();
                        activity.recentModes.add(path);
                    }
                }
            }

            activity.stickerAdapter.setFromFiles(false);
            activity.stickerAdapter.setResourcePaths(activity.recentModes);
            activity.stickerAdapter.notifyDataSetChanged();
        } else {
            activity.stickerAdapter.setFromFiles(true);
            activity.stickerAdapter.notifyDataSetChanged();
            activity.stickerList.setVisibility(View.VISIBLE);
            activity.effectScrollView.setVisibility(View.INVISIBLE);
            activity.effectListView.setVisibility(View.INVISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);
        }
        activity.stickerAdapter.clearSelection();
    }
}
