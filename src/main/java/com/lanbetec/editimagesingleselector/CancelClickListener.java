/*
 * Dialog click handler: for any button it cancels the dialog, calls the activity's
 * openAppSettings, then sets the activity's loaded flag to true.
 */
package com.lanbetec.editimagesingleselector;

import android.content.DialogInterface;

/**
 * @Description 跳转设置页面监听
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	private final ImageProductionActivity activity;

	CancelClickListener(ImageProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		activity.openAppSettings();
		activity.loaded = true;
	}
}
