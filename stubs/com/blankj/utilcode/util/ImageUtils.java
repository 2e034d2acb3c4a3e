/*
 * Small replacement for Blankj AndroidUtilCode 1.2x ImageUtils (that version is not served; the served 1.30.7
 * is androidx-based with another API). Draws a view into a bitmap, clips bitmaps and saves them to files.
 */
package com.blankj.utilcode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** The view as it is drawn now, at its laid-out size; null for a null view. */
    public static Bitmap view2Bitmap(View view) {
        if (view == null) {
            return null;
        }
        Bitmap ret = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Where the view paints nothing, the pixels stay transparent. The library first draws the
        // view's background, or fills white when there is none.
        view.draw(new Canvas(ret));
        return ret;
    }

    /** The width x height part of src whose top-left corner is (x, y). */
    public static Bitmap clip(Bitmap src, int x, int y, int width, int height) {
        return Bitmap.createBitmap(src, x, y, width, height);
    }

    /**
     * Compresses src into file at full quality, creating the parent folders. Returns whether the
     * bitmap was written.
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0 || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream os = new FileOutputStream(file)) {
            return src.compress(format, 100, os);
        } catch (IOException e) {
            return false;
        }
    }
}
