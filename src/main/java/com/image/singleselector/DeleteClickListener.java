/*
 * Handles taps on the delete control of the production image viewer. It reads the page reported by
 * the scroll helper, picks the matching path, and shows a confirm dialog. The dialog's buttons are
 * wired later by DeleteDialogShowListener once it is on screen. A page outside the path list shows
 * an error toast instead.
 */
package com.image.singleselector;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

class DeleteClickListener implements View.OnClickListener {

    final ShowProductionImageActivity activity; // 外部引用

    DeleteClickListener(ShowProductionImageActivity showproductionimageactivity) {
        activity = showproductionimageactivity;
    }

    @Override
    public void onClick(View view) {
        // 防抖处理
        if (System.currentTimeMillis() - activity.lastClickTime > 500L) {
            MobclickAgent.onEvent(activity, "gallery_click_delete");

            int pos = activity.scrollHelper.getCurrentPosition();
            // The scroll helper can report a page with no path, for example -1 or the old size
            // right after a removal, so both ends are checked.
            if (pos >= 0 && pos < activity.imagePaths.size()) {
                activity.currentImagePath = activity.imagePaths.get(pos);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Any path containing ".mp4" anywhere gets the video wording; everything else is
                // treated as a photo.
                if (activity.currentImagePath.contains(".mp4")) {
                    builder.setMessage(StringIds.delete_video);
                } else {
                    builder.setMessage(StringIds.delete_photo);
                }
                // Listeners stay null here; the show listener puts its own click handlers on both
                // buttons, so closing the dialog is left to those handlers.
                builder.setPositiveButton(StringIds.delete, null)
                        .setNegativeButton(StringIds.cancel, null);
                AlertDialog alertDialog = builder.create();
                // The page index is captured now and travels with the dialog, so later scrolling
                // does not change which item the confirm acts on.
                alertDialog.setOnShowListener(new DeleteDialogShowListener(this, alertDialog, pos));
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(false);
                try {
                    alertDialog.show();
                } catch (Exception ignored) {

                }
            } else {
                try {
                    ToastHelper.makeText(activity, activity.getResources().getString(StringIds.error), Toast.LENGTH_SHORT).show();
                } catch (Exception ignored) {

                }
            }
            // The timestamp is refreshed on both the dialog path and the error-toast path.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
