/*
 * Reacts to a folder being picked from the folder list by putting ImageProductionActivity into its
 * album view. It hides the tab strip, fades the pager and image grid to zero alpha, leaves
 * selection mode, and swaps the close button for back. It then records the folder name in the
 * static ProductionLauncher.currentPath and loads that folder's images.
 */
package com.image.singleselector;

import android.view.View;

import com.image.singleselector.adapter.FolderAdapter;
import com.image.singleselector.entry.ImageFolder;
import com.image.singleselector.util.ProductionLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class AlbumSelectListener implements FolderAdapter.OnFolderSelectListener {
    final ImageProductionActivity activity;

    AlbumSelectListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelect(ImageFolder folder) {
        activity.tabStrip.setVisibility(View.GONE);
        // Both views stay invisible until something restores their alpha; the "show_folder_image"
        // broadcast handled in ImageActivityReceiver sets them back to 1.
        activity.viewPager.setAlpha(0f);
        activity.imageRecycler.setAlpha(0f);
        activity.showingAlbumTab = true;
        activity.hasPendingUpdate = false;
        activity.albumTabSelected = false;
        activity.imageAdapter.selectionMode = false;
        // Selection state is cleared before notifyDataSetChanged, so the grid redraws with no
        // checked items.
        activity.imageAdapter.setPreselected((ArrayList) null);
        activity.imageAdapter.clearSelectionIfNotEmpty();
        activity.imageAdapter.notifyDataSetChanged();
        activity.shareImage.setVisibility(View.GONE);
        activity.deleteImage.setVisibility(View.GONE);
        activity.favoriteImage.setVisibility(View.GONE);
        activity.btnClose.setVisibility(View.GONE);
        activity.btnBack.setVisibility(View.VISIBLE);
        ProductionLauncher.currentPath = folder.getName();
        activity.folderNameText.setText(ProductionLauncher.currentPath);
        // Only a folder whose name equals the localized my_favorite string logs the analytics
        // event.
        if (folder.getName().equals(activity.getResources().getString(StringIds.my_favorite))) {
            MobclickAgent.onEvent(activity, "album_click_favourite");
        }
        activity.viewPager.setCurrentItem(0);
        activity.showFolderImages(folder);
    }
}
