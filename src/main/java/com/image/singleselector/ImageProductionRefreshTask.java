/*
 * Refreshes the production screen once it runs, reaching the activity through
 * holder.owner.dialogHolder.parent. It dismisses the loading dialog and counts the adapter's
 * type-0 images. It then weighs the growth over previousImages against that count. Depending on
 * the result, it either relaunches the production screen through ProductionLauncher or leaves
 * selection mode and reloads the images in place.
 */
package com.image.singleselector;

import android.content.Intent;
import android.view.View;

import com.image.singleselector.entry.Image;
import com.image.singleselector.util.ProductionLauncher;

import java.util.ArrayList;

class ImageProductionRefreshTask implements Runnable {
    final DeleteFilesTask holder;
    final ArrayList previousImages;

    ImageProductionRefreshTask(DeleteFilesTask holder, ArrayList previousImages) {
        this.holder = holder;
        this.previousImages = previousImages;
    }

    @Override
    public void run() {
        // The message is reset to "Loading..." after dismissing, so the next time the shared
        // dialog is shown it starts with that text.
        if (holder.owner.dialogHolder.parent.activity.loadingDialog != null && holder.owner.dialogHolder.parent.activity.loadingDialog.isShowing()) {
            holder.owner.dialogHolder.parent.activity.loadingDialog.dismiss();
            holder.owner.dialogHolder.parent.activity.loadingDialog.setMessage("Loading...");
        }
        ArrayList<Image> selectedImages = holder.owner.dialogHolder.parent.activity.imageAdapter.getImages();
        int selected = 0;
        int allCount = selectedImages.size();
        if (allCount > 0) {
            for (int i = 0; i < allCount; i++) {
                if (selectedImages.get(i).getType() == 0) {
                    selected++;
                }
            }
        }
        // Example: 10 images now, 3 in previousImages and 5 of type 0 gives 10 - 3 = 7 > 5, so
        // firstTimeLoaded becomes true and the in-place reload runs; with 8 of type 0 it is false
        // and the screen is relaunched.
        if (allCount - this.previousImages.size() > selected) {
            holder.owner.dialogHolder.parent.activity.firstTimeLoaded = true;
        } else {
            holder.owner.dialogHolder.parent.activity.firstTimeLoaded = false;
        }
        if (!holder.owner.dialogHolder.parent.activity.firstTimeLoaded) {
            holder.owner.dialogHolder.parent.activity.firstTimeLoaded = false;
            // finish_activity is broadcast before the production screen is relaunched for
            // folderPath, and currentPath is cleared after the launch call.
            holder.owner.dialogHolder.parent.activity.sendBroadcast(new Intent("finish_activity"));
            ProductionLauncher.launch(holder.owner.dialogHolder.parent.activity, 1, true,
                    0, holder.owner.dialogHolder.parent.activity.folderPath);
            ProductionLauncher.currentPath = null;
        } else {
            if (holder.owner.dialogHolder.parent.activity.imageRecycler != null) {
                holder.owner.dialogHolder.parent.activity.imageRecycler.setAlpha(0.0f);
            }
            // Same steps as ImageProductionResetClickListener: leave selection mode, hide the
            // close, share, delete and favorite buttons, and drop preselected and selected items.
            holder.owner.dialogHolder.parent.activity.btnBack.setVisibility(View.VISIBLE);
            holder.owner.dialogHolder.parent.activity.btnClose.setVisibility(View.GONE);
            holder.owner.dialogHolder.parent.activity.shareImage.setVisibility(View.GONE);
            holder.owner.dialogHolder.parent.activity.deleteImage.setVisibility(View.GONE);
            holder.owner.dialogHolder.parent.activity.favoriteImage.setVisibility(View.GONE);
            holder.owner.dialogHolder.parent.activity.imageAdapter.selectionMode = false;
            holder.owner.dialogHolder.parent.activity.imageAdapter.setPreselected(null);
            holder.owner.dialogHolder.parent.activity.imageAdapter.clearSelectionIfNotEmpty();
            // The title falls back to the albums string when no folder path is stored.
            if (ProductionLauncher.currentPath != null) {
                holder.owner.dialogHolder.parent.activity.folderNameText.setText(ProductionLauncher.currentPath);
            } else {
                holder.owner.dialogHolder.parent.activity.folderNameText.setText(holder.owner.dialogHolder.parent.activity.getResources().getString(StringIds.albums));
            }
            // firstTimeLoaded is cleared before reloadImages runs, so the reload sees it as false.
            holder.owner.dialogHolder.parent.activity.firstTimeLoaded = false;
            holder.owner.dialogHolder.parent.activity.reloadImages();
        }
        // notifyDataSetChanged runs on both paths.
        holder.owner.dialogHolder.parent.activity.imageAdapter.notifyDataSetChanged();
    }
}
