/*
 * Dialog click handler that ignores which button fired, cancels the dialog first and then finishes
 * ImageProductionActivity.
 */
package com.lanbetec.editimagesingleselector;

import android.content.DialogInterface;

/**
 * @Description 关闭对话框并退出页面监听
 */
class ExitClickListener implements DialogInterface.OnClickListener {

	private final ImageProductionActivity activity;

	ExitClickListener(ImageProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}
}
