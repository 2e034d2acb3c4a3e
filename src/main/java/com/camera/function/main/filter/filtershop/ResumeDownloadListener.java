/*
 * Dialog button handler that resumes one group's download: it cancels the dialog, marks the group
 * as requested so its row can show the spinner, then asks the activity to download it.
 */
package com.camera.function.main.filter.filtershop;

import android.content.DialogInterface;

/**
 * 继续下载
 */
class ResumeDownloadListener implements DialogInterface.OnClickListener {

    final FilterShopActivity activity;
    final FilterGroupInfo filterGroup;

    ResumeDownloadListener(final FilterShopActivity activity, final FilterGroupInfo filterGroup) {
        this.activity = activity;
        this.filterGroup = filterGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        filterGroup.downloadRequested = true;
        activity.downloadFilterGroup(filterGroup);
    }
}
