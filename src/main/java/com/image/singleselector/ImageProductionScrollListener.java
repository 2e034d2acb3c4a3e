/*
 * Drives the production grid's scroll-to-top button from RecyclerView scroll events, and rebuilds
 * the adapter's preselected positions from its selected images when scrolling stops. Any vertical
 * movement shows the button. While dragging or settling, the button is hidden at the top. Once
 * idle, it is hidden at the top or shown past item 10, and an ImageProductionHideTipTask is posted
 * to hide it 3.5 s later.
 */
package com.image.singleselector;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.image.singleselector.entry.Image;

import java.util.ArrayList;

class ImageProductionScrollListener extends RecyclerView.OnScrollListener {
    final ImageProductionActivity activity;

    ImageProductionScrollListener(ImageProductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // gridlastVisiblePosition holds the first visible position and gridfirstVisiblePosition
        // the last visible one; the branches below use them in that sense.
        int gridlastVisiblePosition = activity.gridLayoutManager.findFirstVisibleItemPosition();
        int gridfirstVisiblePosition = activity.gridLayoutManager.findLastVisibleItemPosition();
        switch (newState) {
            // Settling and dragging follow the same rule: the button is hidden when the first visible position is 0 and
            // shown otherwise.
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (gridlastVisiblePosition == 0) {
                    activity.smoothToTop.setVisibility(View.GONE);
                } else {
                    activity.smoothToTop.setVisibility(View.VISIBLE);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (gridlastVisiblePosition == 0) {
                    activity.smoothToTop.setVisibility(View.GONE);
                } else {
                    activity.smoothToTop.setVisibility(View.VISIBLE);
                }
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                try {
                    // When idle away from the top with the last visible position at 10 or less,
                    // the button keeps whatever visibility it already had.
                    if (gridlastVisiblePosition == 0) {
                        activity.smoothToTop.setVisibility(View.GONE);
                    } else if (gridfirstVisiblePosition > 10) {
                        activity.smoothToTop.setVisibility(View.VISIBLE);
                        // Each idle stop past item 10 posts another hide task and earlier ones
                        // stay queued, so the button can disappear sooner than 3500 ms after the
                        // latest stop.
                        activity.smoothToTop.postDelayed(new ImageProductionHideTipTask(this), 3500);
                    }
                    // Map the selected images back to their positions in the full list
                    ArrayList<Integer> pSet = new ArrayList();
                    ArrayList<String> previousPaths = new ArrayList();
                    ArrayList<Image> images = activity.imageAdapter.getImages();
                    if (images != null && images.size() > 0) {
                        for (Image image : images) {
                            previousPaths.add(image.getPath());
                        }
                        int pSize = previousPaths.size();
                        ArrayList<Image> selectedImages = activity.imageAdapter.getSelected();
                        if (selectedImages != null && selectedImages.size() > 0) {
                            int size = selectedImages.size();
                            // Every position whose path equals a selected path is added, in
                            // selected-list order: paths [a, b, c] with selected [c, a] give pSet
                            // [2, 0], and a path listed twice adds both positions.
                            for (int j = 0; j < size; j++) {
                                String pathits = selectedImages.get(j).getPath();
                                for (int i = 0; i < pSize; i++) {
                                    String itPath = previousPaths.get(i);
                                    if (itPath.equals(pathits)) {
                                        pSet.add(i);
                                    }
                                }
                            }

                        }
                        // Called only when the adapter has images; an empty or null list leaves
                        // the previous preselection, and any exception in this block is ignored.
                        activity.imageAdapter.setPreselected(pSet);
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Movement shows the button even at the top; the state callbacks above hide it again
        // there.
        if (Math.abs(dy) > 0) {
            activity.smoothToTop.setVisibility(View.VISIBLE);
        }
    }
}
