/*
 * Runnable that hides folderList at once, without animation: it offsets the list down by its own
 * height, then sets it GONE.
 */
package com.lanbetec.editimagesingleselector;

import android.view.View;

/**
 * @Description 隐藏文件夹列表的任务
 */
 class HideBarRunnable implements Runnable {

	private final ImageProductionActivity activity;

	HideBarRunnable(ImageProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Before layout, getHeight() is 0, so no offset is applied.
		activity.folderList.setTranslationY(activity.folderList.getHeight());
		activity.folderList.setVisibility(View.GONE);
	}
}
