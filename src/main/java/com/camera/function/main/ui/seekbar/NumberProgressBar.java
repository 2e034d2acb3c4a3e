/*
 * Draws a bar filled to progress out of a fixed max of 100, writes the percentage just after the
 * filled part, and draws the unfilled part after the text.
 */
package com.camera.function.main.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flat download progress bar with the percentage written after the reached part.
 */
public class NumberProgressBar extends View {
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint.setColor(0xFF3498DB);
        unreachedPaint.setColor(0xFFCCCCCC);
        textPaint.setColor(0xFF3498DB);
        textPaint.setTextSize(24f);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Whole percent by integer division; with max 100 it equals progress.
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float barHeight = Math.max(2f, getHeight() / 6f);
        float y = getHeight() / 2f;
        // The text's width plus 8 px is held back so the text still fits at 100%.
        float usable = Math.max(0f, getWidth() - textWidth - 8f);
        // Example: 400 px wide with 40 px of text at progress 50 gives 352 usable, a fill to 176,
        // the text at 180 and the unfilled part from 224.
        float reached = usable * progress / max;
        canvas.drawRect(0, y - barHeight / 2f, reached, y + barHeight / 2f, reachedPaint);
        // Subtracting half of descent plus ascent centres the text on the bar, since ascent is
        // negative.
        canvas.drawText(text, reached + 4f, y - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        if (reached + textWidth + 8f < getWidth()) {
            canvas.drawRect(reached + textWidth + 8f, y - barHeight / 2f, getWidth(), y + barHeight / 2f, unreachedPaint);
        }
    }
}
