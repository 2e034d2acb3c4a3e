package com.camera.function.main.ui.module;

import android.graphics.RectF;

// 录制进度更新回调
class RecordProgressRunnable implements RepeatingTaskHandler.TickCallback {
    final RecordButton button;

    RecordProgressRunnable(RecordButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // 距离开始录制的时间
        long intervalMillis = System.currentTimeMillis() - button.startTime;
        // Progress is counted from 500 ms after the start over a 10 s span. For example, 5.5 s
        // elapsed gives 0.5, and beyond 10.5 s the value exceeds 1 and recording ends.
        float progress = (intervalMillis - 500L) / 10000.0F;
        // Nothing happens in the first 500 ms, so a short press never calls onStart from here.
        if (intervalMillis >= 500L) {
            // The lock ensures recordState moves from 0 to 1 and onStart fires once.
            synchronized (button) {
                if (button.recordState == 0) {
                    button.recordState = 1;
                    if (button.recordStateListener != null) {
                        button.recordStateListener.onStart();
                    }
                }
            }
            // 是否在录制中
            if (!button.recordable) {
                return;
            }
            button.fillPaint.setColor(button.ringColor);
            button.progressPaint.setColor(button.accentColor);
            button.sweepAngle = (progress) * 360.0F;
            if (progress <= 1.0F) {
                // The ring grows during the first 0.1 of progress. For example, 0.05 gives map 0.5
                // and half of shadowOffset. Later ticks leave the sizes as the last tick in that
                // window set them.
                if (progress <= 0.1F) {
                    float map = progress / 0.1F;
                    float offset = button.shadowOffset * map;
                    float width = button.strokeWidth + button.recordingRingStrokeWidth * map;
                    button.ringPaint.setStrokeWidth(width);
                    button.progressPaint.setStrokeWidth(width);
                    button.innerRadius = (button.radius + offset) - width / 2.0F;
                    button.outerRadius = (button.radius + offset) + width / 2.0F;
                    button.circleRect = new RectF(button.centerX - button.radius - offset, button.centerY - button.radius - offset, button.centerX + button.radius + offset, button.centerY + button.radius + offset);
                    button.progress = (int) (button.radius + offset);
                    button.fillRadius = map * button.recordingRadius;
                }
                button.invalidate();
            } else {
                button.onRecordEnd();
            }
        }
    }
}
