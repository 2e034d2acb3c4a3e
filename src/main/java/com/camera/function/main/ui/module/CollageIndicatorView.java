/*
 * Draws the chosen collage layout as a grid of outlined cells and fills, in reading order, as many
 * cells as shots are taken. setCollageFlag picks the layout and resets the count, and setIndex
 * moves the count. The static grid table gives each layout's columns and rows to both this view
 * and CollageMaskView.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small picture of the chosen collage layout: one cell per shot, the cells already taken filled.
 * The collage flag is the layout (1 two side by side, 2 two stacked, 3 a 2x2 grid, 4 three side
 * by side, 5 three stacked, 6 a 3x3 grid; anything else is no collage).
 */
public class CollageIndicatorView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int collageFlag;
    private int index;

    public CollageIndicatorView(Context context) {
        this(context, null);
    }

    public CollageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        linePaint.setColor(0xFFFFFFFF);
        fillPaint.setColor(0xC0FFFFFF);
    }

    /** Chooses the layout and starts it with no shot taken. */
    public void setCollageFlag(int flag) {
        this.collageFlag = flag;
        // Choosing a layout resets the count, so setIndex must come after setCollageFlag, not
        // before.
        this.index = 0;
        invalidate();
    }

    public int getCollageFlag() {
        return collageFlag;
    }

    /** Number of shots already taken. */
    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    /** Columns and rows of a layout. */
    static int[] grid(int flag) {
        // Returns {columns, rows}, and any unknown flag, 0 included, gives a single cell. A layout
        // added here changes both this view and CollageMaskView.
        switch (flag) {
            case 1:
                return new int[]{2, 1};
            case 2:
                return new int[]{1, 2};
            case 3:
                return new int[]{2, 2};
            case 4:
                return new int[]{3, 1};
            case 5:
                return new int[]{1, 3};
            case 6:
                return new int[]{3, 3};
            default:
                return new int[]{1, 1};
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] grid = grid(collageFlag);
        float cellWidth = getWidth() / (float) grid[0];
        float cellHeight = getHeight() / (float) grid[1];
        int cell = 0;
        for (int row = 0; row < grid[1]; row++) {
            for (int col = 0; col < grid[0]; col++) {
                float left = col * cellWidth;
                float top = row * cellHeight;
                // Cells are counted row by row from the left, so layout 3 with index 3 fills both
                // top cells and the bottom-left one. An index past the cell count fills them all,
                // and 0 or less fills none.
                if (cell < index) {
                    canvas.drawRect(left, top, left + cellWidth, top + cellHeight, fillPaint);
                }
                // The outline is drawn after the fill so the lines stay visible over filled cells.
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, linePaint);
                cell++;
            }
        }
    }
}
