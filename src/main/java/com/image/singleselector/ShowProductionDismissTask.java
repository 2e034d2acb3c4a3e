/*
 * Resets the viewer to its first item, attaches the scroll helper to the recycler view, dismisses
 * the progress dialog and makes the list fully visible.
 */
package com.image.singleselector;

class ShowProductionDismissTask implements Runnable {

    final ShowProductionImageActivity activity;

    ShowProductionDismissTask(ShowProductionImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollHelper.setCurrentPosition(0);
        activity.scrollHelper.attachToRecyclerView(activity.recyclerView);
        activity.progressDialog.dismiss();
        activity.recyclerView.setAlpha(1.0f);
    }
}
