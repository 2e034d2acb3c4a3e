/*
 * Nudges a linear-layout RecyclerView one item further when the given position sits at a visible
 * edge, so the neighbouring item scrolls into view.
 */
package com.camera.function.main.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHelper {

    public static void scrollToAdjacent(RecyclerView recyclerView, int position){
        try{
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            int firstCompleted = layoutManager.findFirstCompletelyVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            int lastCompleted = layoutManager.findLastCompletelyVisibleItemPosition();
            int gridSize = recyclerView.getAdapter().getItemCount() - 1;
            boolean isLast = (lastCompleted == gridSize);
            boolean isLastBound = (last == position || lastCompleted == position);
            boolean isFirst = (firstCompleted == 0);
            boolean isFirstBound = (first == position || firstCompleted == position);
            // The first-edge case wins. When the list is not fully scrolled to the top and the
            // position is the first visible item, it scrolls to position - 1, clamped to 0.
            // Otherwise, if the position is the last visible item and the end is not fully shown,
            // it scrolls to position + 1, clamped to the last index. Example: fully visible items
            // 3 to 7 of 21 and position 7 scroll to 8.
            if(isFirst || !isFirstBound){
                if(isLast || !isLastBound){
                    return;
                }
                position++;
                if(position > gridSize){
                    position = gridSize;
                }
                recyclerView.smoothScrollToPosition(position);
                return;
            }
            position--;
            if(position < 0){
                position = 0;
            }
            recyclerView.smoothScrollToPosition(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
