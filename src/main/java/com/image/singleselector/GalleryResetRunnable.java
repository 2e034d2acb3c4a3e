/*
 * Runnable that resets the paging helper to position 0 and attaches it to the activity's recycler.
 * It then dismisses the progress dialog and makes the recycler fully opaque again.
 */
package com.image.singleselector;

class GalleryResetRunnable implements Runnable {
    final ShowProductionImageActivity activity;

    GalleryResetRunnable(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollHelper.setCurrentPosition(0);
        activity.scrollHelper.attachToRecyclerView(activity.recyclerView);
        activity.progressDialog.dismiss();
        activity.recyclerView.setAlpha(1f);
    }
}
