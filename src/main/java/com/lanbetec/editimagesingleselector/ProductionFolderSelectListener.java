/*
 * Reacts to a folder picked in FolderAdapter by driving ImageProductionActivity. It calls
 * setFolder and hideFolder, sets delete and close GONE and back VISIBLE, then reloads the image
 * adapter and clears its selection. Finally it logs the path and writes it to the static
 * CurrentFolder.path.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

import com.lanbetec.editimagesingleselector.adapter.FolderAdapter;
import com.lanbetec.editimagesingleselector.entry.AppEntry;
import com.lanbetec.editimagesingleselector.utils.CurrentFolder;
import com.lanbetec.editimagesingleselector.utils.Logger;

/**
 * @Description 照片文件夹选择监听
 */
 class ProductionFolderSelectListener implements FolderAdapter.OnFolderSelectListener {

	private final ImageProductionActivity activity;

	ProductionFolderSelectListener(ImageProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFolderSelected(AppEntry folder) {
		activity.setFolder(folder);
		activity.hideFolder();
		// loading is reset before reloadData and clearSelection run.
		activity.imageAdapter.loading = false;
		activity.deleteImage.setVisibility(View.GONE);
		activity.closeButton.setVisibility(View.GONE);
		activity.backButton.setVisibility(View.VISIBLE);
		activity.imageAdapter.reloadData();
		activity.imageAdapter.clearSelection();
		Logger.log("ImageProductionActivity", "点击文件夹： " + folder.getPath());
		CurrentFolder.path = folder.getPath();
	}
}
