/*
 * Draws only the inner dividing lines of the layout from CollageIndicatorView.grid, so the
 * preview's outer edges get no line; setCollageFlag stores the layout and redraws.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Lines over the camera preview that split it into the cells of the chosen collage layout
 * (the same layout numbers as {@link CollageIndicatorView}); no lines when no collage is chosen.
 */
public class CollageMaskView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int collageFlag;

    public CollageMaskView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(0xFFFFFFFF);
    }

    public void setCollageFlag(int flag) {
        this.collageFlag = flag;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] grid = CollageIndicatorView.grid(collageFlag);
        // Lines go only at inner boundaries: layout 4 on a 900 px wide view gives vertical lines
        // at 300 and 600, and a single-cell layout draws nothing.
        for (int col = 1; col < grid[0]; col++) {
            float x = getWidth() * col / (float) grid[0];
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (int row = 1; row < grid[1]; row++) {
            float y = getHeight() * row / (float) grid[1];
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }
}
