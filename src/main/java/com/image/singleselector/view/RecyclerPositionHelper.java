/*
 * Keeps a current index for a horizontally paged picture list. A PagerSnapHelper snaps each fling
 * to one item, and attaching posts a smooth scroll to the stored index. The owner must update
 * setCurrentPosition from its own scroll listener, because nothing here tracks the position.
 */
package com.image.singleselector.view;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * Pages the picture viewer one picture at a time and keeps the index of the picture on screen.
 * The viewer's scroll listener stores the index when a scroll ends; attaching scrolls the list to
 * the stored index.
 */
public class RecyclerPositionHelper {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    /**
     * May be called again after the list changed; the scroll to the stored index runs once the
     * list has been laid out, and its end reaches the list's scroll listeners.
     */
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        // PagerSnapHelper does nothing if attached again to the same RecyclerView. It throws
        // IllegalStateException if that RecyclerView already has a different fling listener.
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // currentPosition is read when the runnable runs, so a setCurrentPosition made
                // before then still takes effect.
                recyclerView.smoothScrollToPosition(currentPosition);
            }
        });
    }
}
