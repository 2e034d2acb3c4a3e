/*
 * Positive-button handler for a download confirmation dialog. It closes the dialog, marks the
 * filter group as requested, and passes the group to the activity to start downloading.
 */
package com.camera.function.main.filter.filtershop;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {

    final FilterEffectShopActivity activity;
    final FilterGroupInfo info;

    ConfirmDownloadListener(FilterEffectShopActivity activity, FilterGroupInfo filterGroupInfo) {
        this.activity = activity;
        this.info = filterGroupInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

        // The flag is set on the shared info object, so any holder of the same FilterGroupInfo
        // sees the request.
        info.downloadRequested = true;
        activity.startDownload(info);
    }

}
