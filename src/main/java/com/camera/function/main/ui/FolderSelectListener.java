/*
 * Handles a tab choice in the second sticker tab strip with the same steps as AlbumSelectListener.
 * Tab 0 puts the shared sticker adapter into its built-in file mode. Any other tab lists the
 * directory named by its tag and hands the entries' absolute paths to the adapter. Both branches
 * show the sticker list, hide the three effect views and clear the adapter's selection.
 */
package com.camera.function.main.ui;

import android.view.View;

import java.io.File;

class FolderSelectListener implements StickerTabAdapter2.OnItemClickListener {
    final CameraMainActivity activity;

    FolderSelectListener(CameraMainActivity camera) {
        this.activity = camera;
    }

    @Override
    public void onItemClick(View v, int position, String tag) {
        // Emptied up front, so a missing, non-directory or empty folder leaves the adapter with no
        // paths.
        activity.recentModes.clear();
        if (position != 0) {
            activity.stickerList.setVisibility(View.VISIBLE);
            activity.effectScrollView.setVisibility(View.INVISIBLE);
            activity.effectListView.setVisibility(View.INVISIBLE);
            activity.effectRecyclerView.setVisibility(View.INVISIBLE);

            activity.outputFile = new File(tag);
            if (activity.outputFile != null && activity.outputFile.exists()
                    && activity.outputFile.isDirectory()) {
                // Entries come back in no guaranteed order, and as null on an I/O error.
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
