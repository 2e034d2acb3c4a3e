/*
 * Assembles multi-shot collages. setCollageType picks a layout and how many shots it needs, and
 * addBitmap collects each captured Bitmap, refreshing the indicator on the UI thread after each
 * one. When the last shot arrives, addBitmap stops the repeat timer, composes the shots into one
 * square Bitmap with the layout's builder, empties the list, saves the result to a new file and
 * hands a 100-pixel-wide thumbnail to the UI thread. startTimer and stopTimer drive periodic work
 * through a CaptureTimerTask on one shared Timer, and the running flag records whether a task is
 * scheduled. setCollageType must run before addBitmap, because maxPhotos starts at 0.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.util.BitmapUtils;
import com.camera.function.main.util.FileNameUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IndexController {
    /**
     * Owning activity, which supplies the UI thread, the file helper and the saving state;
     * CollageSaveCallback also reads it to open the saved picture.
     */
    CameraMainActivity activity;
    /**
     * Layout code from setCollageType. Codes 1 to 6 select a builder in addBitmap, and 0, the
     * starting value, selects none.
     */
    private int collageType;
    /**
     * Number of shots the current layout needs; it stays 0 until setCollageType is given a code
     * from 1 to 6.
     */
    private int maxPhotos;
    CollageIndicatorView indicatorView;
    /**
     * 1 while a CaptureTimerTask is scheduled, 0 otherwise. It is volatile so a change made on one
     * thread is seen by reads on another.
     */
    private volatile int running;
    /**
     * Created once and kept. stopTimer cancels only the task, so the same Timer can take a new
     * task from startTimer.
     */
    private final Timer timer;
    TimerTask scheduledTask;
    /**
     * File of the most recent collage. CollageSaveCallback reads it when the save completes, so it
     * is set before saveBitmap is called.
     */
    File outputFile;
    /**
     * Shots collected so far, in capture order. Index i fills the i-th cell, left to right and
     * then top to bottom.
     */
    List<Bitmap> bitmaps;

    public IndexController(CameraMainActivity activity, CollageIndicatorView indicatorView) {
        this.collageType = 0;
        this.maxPhotos = 0;
        this.running = 0;
        this.timer = new Timer();
        this.outputFile = null;
        this.bitmaps = new ArrayList<>();
        this.activity = activity;
        this.indicatorView = indicatorView;
    }

    // 3x3 grid of square crops taken from the vertical centre of each shot
    private Bitmap buildNineGrid(List<Bitmap> sources) {
        // Every crop uses the first shot's width and offset, so each shot must be at least that
        // wide and tall enough for the crop, or Bitmap.createBitmap throws
        // IllegalArgumentException. A shot wider than tall makes top negative, which is rejected
        // the same way. Example: 1080x1920 shots give top = (1920-1080)/2 = 420, 1080-pixel cells
        // and a 3240x3240 result.
        int width = sources.get(0).getWidth();
        int height = sources.get(0).getHeight();
        Bitmap result = Bitmap.createBitmap(width * 3, width * 3, Bitmap.Config.ARGB_8888);
        Bitmap first = sources.get(0);
        int top = (height - width) / 2;
        Bitmap cell1 = Bitmap.createBitmap(first, 0, top, width, width);
        Bitmap cell2 = Bitmap.createBitmap(sources.get(1), 0, top, width, width);
        Bitmap cell3 = Bitmap.createBitmap(sources.get(2), 0, top, width, width);
        Bitmap cell4 = Bitmap.createBitmap(sources.get(3), 0, top, width, width);
        Bitmap cell5 = Bitmap.createBitmap(sources.get(4), 0, top, width, width);
        Bitmap cell6 = Bitmap.createBitmap(sources.get(5), 0, top, width, width);
        Bitmap cell7 = Bitmap.createBitmap(sources.get(6), 0, top, width, width);
        Bitmap cell8 = Bitmap.createBitmap(sources.get(7), 0, top, width, width);
        Bitmap cell9 = Bitmap.createBitmap(sources.get(8), 0, top, width, width);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(cell1, 0.0F, 0.0F, paint);
        canvas.drawBitmap(cell2, (float)width, 0.0F, paint);
        canvas.drawBitmap(cell3, (float)(2 * width), 0.0F, paint);
        canvas.drawBitmap(cell4, 0.0F, (float)width, paint);
        canvas.drawBitmap(cell5, (float)width, (float)width, paint);
        canvas.drawBitmap(cell6, (float)(2 * width), (float)width, paint);
        canvas.drawBitmap(cell7, 0.0F, (float)(2 * width), paint);
        canvas.drawBitmap(cell8, (float)width, (float)(2 * width), paint);
        canvas.drawBitmap(cell9, (float)(2 * width), (float)(2 * width), paint);
        // The crops are recycled once drawn, since the canvas has already copied their pixels into
        // result. The source shots stay in the list until clearAndStop empties it.
        cell1.recycle();
        cell2.recycle();
        cell3.recycle();
        cell4.recycle();
        cell5.recycle();
        cell6.recycle();
        cell7.recycle();
        cell8.recycle();
        cell9.recycle();
        return result;
    }

    // Three vertical strips side by side in a square of the shot's height
    private Bitmap buildTripleHorizontal(List<Bitmap> sources) {
        // Example: 1080x1920 shots give sliceWidth 640 and left (1080-640)/2 = 220. Each strip is
        // then the central 640 columns, placed at x = 0, 640 and 1280 in a 1920x1920 result. A
        // shot narrower than sliceWidth makes left negative and createBitmap throws.
        int width = sources.get(0).getWidth();
        int height = sources.get(0).getHeight();
        Bitmap result = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        Bitmap first = sources.get(0);
        int sliceWidth = height / 3;
        int left = (width - sliceWidth) / 2;
        Bitmap slice1 = Bitmap.createBitmap(first, left, 0, sliceWidth, height);
        Bitmap slice2 = Bitmap.createBitmap(sources.get(1), left, 0, sliceWidth, height);
        Bitmap slice3 = Bitmap.createBitmap(sources.get(2), left, 0, sliceWidth, height);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(slice1, 0.0F, 0.0F, paint);
        canvas.drawBitmap(slice2, (float)sliceWidth, 0.0F, paint);
        canvas.drawBitmap(slice3, (float)(height * 2 / 3), 0.0F, paint);
        slice1.recycle();
        slice2.recycle();
        slice3.recycle();
        return result;
    }

    /**
     * Stacks the central horizontal band of two shots in a square the size of the shot's width.
     * Example: 1080x1920 gives sliceHeight 540 and top (1920-540)/2 = 690, so rows 690 to 1229 of
     * each shot fill the top and bottom halves of a 1080x1080 result.
     */
    private Bitmap buildDoubleVertical(List<Bitmap> sources) {
        int width = sources.get(0).getWidth();
        int height = sources.get(0).getHeight();
        Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Bitmap first = sources.get(0);
        int sliceHeight = width / 2;
        int top = (height - sliceHeight) / 2;
        Bitmap slice1 = Bitmap.createBitmap(first, 0, top, width, sliceHeight);
        Bitmap slice2 = Bitmap.createBitmap(sources.get(1), 0, top, width, sliceHeight);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(slice1, 0.0F, 0.0F, paint);
        canvas.drawBitmap(slice2, 0.0F, (float)sliceHeight, paint);
        slice1.recycle();
        slice2.recycle();
        return result;
    }

    /**
     * Places central square crops of four shots in a 2x2 grid, row by row. Example: 1080x1920
     * gives top 420, 1080-pixel cells and a 2160x2160 result. Shots wider than tall make top
     * negative, and createBitmap throws.
     */
    private Bitmap buildFourGrid(List<Bitmap> sources) {
        int width = sources.get(0).getWidth();
        int height = sources.get(0).getHeight();
        Bitmap result = Bitmap.createBitmap(width * 2, width * 2, Bitmap.Config.ARGB_8888);
        Bitmap first = sources.get(0);
        int top = (height - width) / 2;
        Bitmap cell1 = Bitmap.createBitmap(first, 0, top, width, width);
        Bitmap cell2 = Bitmap.createBitmap(sources.get(1), 0, top, width, width);
        Bitmap cell3 = Bitmap.createBitmap(sources.get(2), 0, top, width, width);
        Bitmap cell4 = Bitmap.createBitmap(sources.get(3), 0, top, width, width);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(cell1, 0.0F, 0.0F, paint);
        canvas.drawBitmap(cell2, (float)width, 0.0F, paint);
        canvas.drawBitmap(cell3, 0.0F, (float)width, paint);
        canvas.drawBitmap(cell4, (float)width, (float)width, paint);
        cell1.recycle();
        cell2.recycle();
        cell3.recycle();
        cell4.recycle();
        return result;
    }

    /**
     * Stacks the central bands of three shots in a square the size of the shot's width. Example:
     * 1080x1920 gives sliceHeight 360 and top (1920-360)/2 = 780, with bands at y = 0, 360 and 720
     * in a 1080x1080 result.
     */
    private Bitmap buildTripleVertical(List<Bitmap> sources) {
        int width = sources.get(0).getWidth();
        int height = sources.get(0).getHeight();
        Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Bitmap first = sources.get(0);
        int sliceHeight = width / 3;
        int top = (height - sliceHeight) / 2;
        Bitmap slice1 = Bitmap.createBitmap(first, 0, top, width, sliceHeight);
        Bitmap slice2 = Bitmap.createBitmap(sources.get(1), 0, top, width, sliceHeight);
        Bitmap slice3 = Bitmap.createBitmap(sources.get(2), 0, top, width, sliceHeight);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(slice1, 0.0F, 0.0F, paint);
        canvas.drawBitmap(slice2, 0.0F, (float)sliceHeight, paint);
        canvas.drawBitmap(slice3, 0.0F, (float)(width * 2 / 3), paint);
        slice1.recycle();
        slice2.recycle();
        slice3.recycle();
        return result;
    }

    /**
     * Called once per captured shot. Example with maxPhotos 4: the calls made with 0, 1 and 2
     * shots stored take the first branch, and the call made with 3 stored adds the fourth shot and
     * composes. If maxPhotos is still 0, the first call already composes; collageType 0 yields no
     * collage, so the list is simply cleared.
     */
    public void addBitmap(Bitmap bitmap) {
        Bitmap collage = null;
        if (this.bitmaps.size() < this.maxPhotos - 1) {
            this.bitmaps.add(bitmap);
            // runOnUiThread runs the update at once on the UI thread and posts it when called from
            // another thread.
            this.activity.runOnUiThread(new IndexUpdateRunnable(this));
        } else {
            // The timer is stopped before composing, so the scheduled task stops firing once the
            // last shot has arrived.
            if (this.isRunning()) {
                this.stopTimer();
            }

            this.bitmaps.add(bitmap);
            this.activity.runOnUiThread(new ResetIndexTask(this));
            // Each builder reads exactly as many entries as setCollageType assigns to its code, so
            // these codes and those counts must stay matched.
            if (this.collageType == 1) {
                collage = this.buildDoubleHorizontal(this.bitmaps);
            } else if (this.collageType == 2) {
                collage = this.buildDoubleVertical(this.bitmaps);
            } else if (this.collageType == 3) {
                collage = this.buildFourGrid(this.bitmaps);
            } else if (this.collageType == 4) {
                collage = this.buildTripleHorizontal(this.bitmaps);
            } else if (this.collageType == 5) {
                collage = this.buildTripleVertical(this.bitmaps);
            } else if (this.collageType == 6) {
                collage = this.buildNineGrid(this.bitmaps);
            }

            // The list is emptied only after the builder has read it, which readies the controller
            // for the next collage.
            this.clearAndStop();
            if (collage != null) {
                // If the file cannot be created, the method returns here. The collage is then
                // neither saved nor shown, and onSavingStateChanged(false) is not reached.
                try {
                    this.outputFile = this.activity.getOrientationHelper().createFile(FileNameUtil.getImageFileName());
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                CollageSaveCallback saveCallback = new CollageSaveCallback(this);
                BitmapUtils.saveBitmap(collage, this.outputFile.getAbsolutePath(), saveCallback);
                // Runs right after saveBitmap returns, with the same path.
                FileNameUtil.saveToGallery(this.activity, this.outputFile.getAbsolutePath());
                // Scales the thumbnail to 100 pixels wide; because every collage is square, it is
                // also 100 tall. Example: a 3240-pixel nine-grid gives a scale of 100/3240, about
                // 0.0309. The final true in createBitmap enables filtering for a smoother
                // downscale.
                float scale = 100.0F / (float)collage.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                this.activity.captureRequested = true;
                Bitmap thumbnail = Bitmap.createBitmap(collage, 0, 0, collage.getWidth(), collage.getHeight(), matrix, true);
                this.activity.runOnUiThread(new CollageThumbnailRunnable(this, thumbnail));
                this.activity.onSavingStateChanged(false);
            }
        }

    }

    public boolean isRunning() {
        return this.running == 1;
    }

    /**
     * Drops the collected shots without recycling them and stops the timer if it is running.
     * setCollageType, refreshIndicator and addBitmap all use it to restart collection.
     */
    public void clearAndStop() {
        this.bitmaps.clear();
        if (this.isRunning()) {
            this.stopTimer();
        }

    }

    /**
     * Restarts collection for the current layout and redraws the indicator, without changing
     * collageType or maxPhotos.
     */
    public void refreshIndicator() {
        this.clearAndStop();
        this.indicatorView.setCollageFlag(this.collageType);
    }

    /**
     * Places the central vertical strips of two shots side by side in a square the size of the
     * shot's height. Example: 1080x1920 gives sliceWidth 960 and left (1080-960)/2 = 60, so
     * columns 60 to 1019 of each shot fill the two halves of a 1920x1920 result. A shot narrower
     * than height/2 makes left negative, and createBitmap throws.
     */
    private Bitmap buildDoubleHorizontal(List<Bitmap> sources) {
        int width = sources.get(0).getWidth();
        int height = sources.get(0).getHeight();
        Bitmap result = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        Bitmap first = sources.get(0);
        int sliceWidth = height / 2;
        int left = (width - sliceWidth) / 2;
        Bitmap slice1 = Bitmap.createBitmap(first, left, 0, sliceWidth, height);
        Bitmap slice2 = Bitmap.createBitmap(sources.get(1), left, 0, sliceWidth, height);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(slice1, 0.0F, 0.0F, paint);
        canvas.drawBitmap(slice2, (float)sliceWidth, 0.0F, paint);
        slice1.recycle();
        slice2.recycle();
        return result;
    }

    /**
     * Choosing the current type again does nothing, so any shots already collected are kept. A new
     * type discards them and sets maxPhotos: codes 1 and 2 need 2 shots, 3 needs 4, 4 and 5 need
     * 3, and 6 needs 9. Any other code still becomes collageType but keeps the previous maxPhotos.
     */
    public void setCollageType(int type) {
        if (this.collageType != type) {
            this.collageType = type;
            this.clearAndStop();
            if (this.collageType == 1) {
                this.maxPhotos = 2;
            } else if (this.collageType == 2) {
                this.maxPhotos = 2;
            } else if (this.collageType == 3) {
                this.maxPhotos = 4;
            } else if (this.collageType == 4) {
                this.maxPhotos = 3;
            } else if (this.collageType == 5) {
                this.maxPhotos = 3;
            } else if (this.collageType == 6) {
                this.maxPhotos = 9;
            }

            this.indicatorView.setCollageFlag(type);
        }

    }

    /**
     * Timer.schedule takes milliseconds. The first run comes one period after this call and then
     * repeats every period, on the Timer's own thread.
     */
    public void startTimer(long period) {
        this.running = 1;
        this.scheduledTask = new CaptureTimerTask(this, period);
        this.timer.schedule(this.scheduledTask, period, period);
    }

    /**
     * Cancelling the task stops its future runs but leaves the Timer usable. When running is 0,
     * the call does nothing.
     */
    public void stopTimer() {
        if (this.isRunning()) {
            if (this.scheduledTask != null) {
                this.scheduledTask.cancel();
                this.scheduledTask = null;
            }

            this.running = 0;
        }

    }
}
