/*
 * Broadcast receiver that lets other screens steer ImageProductionActivity by action string. It
 * can finish the activity with an exit animation, reload images, restore the opacity of the pager
 * and image grid, or dismiss the loading dialog; other actions are ignored.
 */
package com.image.singleselector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ImageActivityReceiver extends BroadcastReceiver {
    final ImageProductionActivity activity;

    ImageActivityReceiver(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Two action names finish this screen; ShowActivityReceiver sends "finish_activity"
            // after closing its own activity, so both screens close together.
            if (action.equals("finish_activity") || action.equals("receiver_finish")) {
                activity.finish();
                activity.overridePendingTransition(0, AnimIds.activity_out);
            } else if (action.equals("reload_image_from_sdcard")) {
                activity.reloadImages();
            } else if (action.equals("show_folder_image")) {
                // The null checks let this broadcast arrive before the views exist without
                // throwing; it undoes the zero alpha set by AlbumSelectListener.
                if (activity.viewPager != null) {
                    activity.viewPager.setAlpha(1f);
                }
                if (activity.imageRecycler != null) {
                    activity.imageRecycler.setAlpha(1f);
                }
            } else if (action.equals("dismiss_progressdialog")) {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            }
        }
    }
}
